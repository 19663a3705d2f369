/*
 * Draws the checkout top bar actions. It shows a split-payment text button only when the feature
 * is on and more than one payment method exists. When showMenu is true, it also shows a menu icon
 * plus a menu component that gets menuState's Boolean and a ReportsMenuContent body. Each click
 * handler is a StateResetAction that is created only when composer.L() returns the w1.l_2.a
 * sentinel, and is then handed to composer.h0. Every composer.W call is matched by a
 * composer.p(false).
 */
package app.checkout2

import app.checkout.StateResetAction
import androidx.compose.foundation.layout.RowScope
import compose.ui.lambdas.a6_2
import androidx.compose.runtime.Composer
import w1.z0_2
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p

// Actions shown in the checkout top app bar.
class TopBarActions(
    val showMenu: Boolean,
    val uiState: z0_2<*>,
    val confirmDialog: z0_2<*>,
    val menuState: z0_2<*>,
    val navigator: CheckoutState,
    val editState: z0_2<*>,
    val selectedState: z0_2<*>,
) : (RowScope, Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(topAppBarScope: RowScope, composer: Composer, changed: Int) {
        // The mask keeps bits 0 and 4 of changed. The skip branch is possible only when bit 4 is
        // set and bit 0 is clear, and even then only if composer.B() also returns true. For
        // example, changed 16 gives 16, but 17 gives 17 and draws.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.R()
        } else {
            composer.W(2068976948)
            val capabilities: Boolean = (uiState.value as CheckoutUiState).features.splitPayments
            val empty = w1.l_2.a
            // A single payment method or the feature being off skips the button entirely. The
            // composer.p(false) after this block still closes the W opened above.
            if (capabilities && (uiState.value as CheckoutUiState).methods.size > 1) {
                composer.W(5004770)
                var onClick: Any? = composer.L()
                if (onClick === empty) {
                    onClick = StateResetAction(confirmDialog, 17)
                    composer.h0(onClick)
                }
                val c = onClick as () -> Unit
                composer.p(false)

                // The flag is true only for a strictly positive plan total; a total of zero gives
                // signum 0, so it is false.
                val b = (uiState.value as CheckoutUiState).plan.getPlanTotal().signum() > 0
                a6_2.k(c, null, b, null, null, null, TableInvalidationLambda.textButtonContent, composer, 805306374, 506)
            }
            composer.p(false)
            if (showMenu) {
                composer.W(5004770)
                var openMenu: Any? = composer.L()
                if (openMenu === empty) {
                    openMenu = StateResetAction(menuState, 18)
                    composer.h0(openMenu)
                }
                val c2 = openMenu as () -> Unit
                composer.p(false)
                a6_2.h(c2, null, false, null, TableInvalidationLambda.menuIconContent, composer, 0x30006, 30)
                // The value is read on each run, so a change to menuState by either handler is
                // passed on the next composition.
                val booleanValue: Boolean = menuState.value as Boolean
                composer.W(5004770)
                var dismissMenu: Any? = composer.L()
                if (dismissMenu === empty) {
                    dismissMenu = StateResetAction(menuState, 19)
                    composer.h0(dismissMenu)
                }
                val c3 = dismissMenu as () -> Unit
                composer.p(false)
                t1.n_2.a(
                    booleanValue, c3, null, 0L, null, null, null, 0L, 0f, 0f,
                    e2.n_2.d(-752781060, ReportsMenuContent(navigator, uiState, menuState, editState, selectedState, 0), composer),
                    composer, 48, 0x7FC
                )
            }
        }
    }
}
