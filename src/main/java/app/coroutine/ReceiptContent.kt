/*
 * Draws receipt toolbar actions inside a composable function, showing the return button only for a
 * receipt that can still be returned. Callbacks are cached on the composer and rebuilt only when
 * their inputs change, and one shared Boolean state in stateDelegate decides whether the menu is
 * expanded. Both the open and close actions are built around that same state, and the menu content
 * receives it along with the view model.
 */
package app.coroutine

import app.actions.IdCallbackLambda
import app.listing.MenuContentLambda
import app.model.SaleHistoryDetail
import app.model.SaleHistoryItem
import app.model.*
import app.toggles.OpenMenuAction
import androidx.compose.runtime.MutableState as z0_2
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import androidx.compose.runtime.Composer

/** Receipt toolbar actions: a return button, a menu button and its menu. */
class ReceiptContent(
    @JvmField val receipt: SaleHistoryDetail?,
    @JvmField val onClick: Function1<Any?, Any?>,
    @JvmField val timestamp: Long,
    @JvmField val stateDelegate: z0_2<Any?>,
    @JvmField val receiver: ReceiptViewModel,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(first: Any?, second: Any?): Any? {
        val composer = first as Composer
        // When the low two bits of the second argument equal 2 and composer.B() reports true, the
        // body is skipped and composer.R() is called instead.
        if (((second as Number).toInt() and 3) == 2 && composer.B()) {
            composer.R()
        } else {
            composer.W(-1499315805)
            val empty = w1.l_2.a
            val detail = receipt
            // A receipt that is already returned, or whose type is sell_return, never shows the
            // return button, and neither does a receipt with no lines.
            if (detail != null && !detail.returned && detail.type != "sell_return") {
                val lines = detail.lines
                if (!lines.isEmpty()) {
                    // The return button is shown only while some line can still be returned
                    var returnable = false
                    val size = lines.size
                    var index = 0
                    while (index < size) {
                        val line = lines[index]
                        index++
                        if ((line as SaleHistoryItem).returnableQuantity.signum() > 0) {
                            returnable = true
                            break
                        }
                    }
                    if (returnable) {
                        composer.W(-1633490746)
                        val callback = onClick
                        val changed = composer.g(callback)
                        val id = timestamp
                        // The cached callback is rebuilt when onClick or timestamp changed, or
                        // when the slot still holds the value in empty.
                        val invalid = changed or composer.changed(id)
                        var remembered = composer.L()
                        if (invalid || remembered === empty) {
                            remembered = IdCallbackLambda(callback, id, 1)
                            composer.h0(remembered)
                        }
                        val returnAction = remembered as Function0<*>
                        composer.p(false)
                        t1.a6_2.k(
                            returnAction, null, false, null, null, null, ReceiptSingletons.buttonContent, composer,
                            805306368, 510,
                        )
                    }
                }
            }
            composer.p(false)
            composer.W(5004770)
            var openMenu = composer.L()
            val menuState = stateDelegate
            // The open action has no change keys, so it is created once and keeps the first
            // stateDelegate it captured; the dismiss action below follows the same rule.
            if (openMenu === empty) {
                openMenu = OpenMenuAction(menuState, 29)
                composer.h0(openMenu)
            }
            val openAction = openMenu as Function0<*>
            composer.p(false)
            t1.a6_2.h(openAction, null, false, null, ReceiptSingletons.iconContent, composer, 196614, 30)
            // menuState must hold a Boolean, and that value alone decides whether the menu is
            // shown expanded.
            val expanded = menuState.value as Boolean
            composer.W(5004770)
            var dismissMenu = composer.L()
            if (dismissMenu === empty) {
                dismissMenu = CloseMenuAction(menuState, 0)
                composer.h0(dismissMenu)
            }
            val dismissAction = dismissMenu as Function0<*>
            composer.p(false)
            // The menu content is built from a MenuContentLambda that captures the view model and
            // the same menu state.
            t1.n_2.a(
                expanded, dismissAction, null, 0L, null, null, null, 0L, 0.0f, 0.0f,
                e2.n_2.d(-1341397962, MenuContentLambda(18, receiver, menuState), composer), composer, 48, 2044,
            )
        }
        return Unit
    }
}
