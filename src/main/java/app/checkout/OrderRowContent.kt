/*
 * Draws one of two pieces of Compose content, chosen by sentinel: 0 emits the checkout menu items
 * and 1 lays out a single held-sale row. The two constructors store their arguments in the same
 * untyped fields, and invoke casts them back according to sentinel. a2 and a3 are read as the
 * Composer and an int of change flags. In the menu, each click handler is an OrderAction,
 * CartMenuAction or CheckoutMenuAction object that is built again only when its inputs report a
 * change. Each menu item call also gets whether the cart has any items. The row holds an optional
 * checkbox, a text column with label, item count, total, note and date, and, in some cases, an
 * item action button.
 */
package app.checkout

import androidx.compose.foundation.layout.LayoutWeightElement
import app.db.HeldSaleEntity
import app.db.Utils
import app.heldsales.HeldSaleActions
import app.heldsales.HeldSaleItemAction
import app.heldsales.HeldSaleSingletons
import app.sales.CartViewModel
import cart.Cart
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import w1.q2_2
import w1.z0_2
import w1.W
import w1.B
import w1.R
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import w1.k
import w1.a0
import w1.l
import w1.k0
import w1.m
import w1.O
import w1.P
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer

class OrderRowContent : (Any?, Any?, Any?) -> Unit {

    /**
     * Set by the constructor: 0 for the menu and 1 for the held-sale row. Any value other than 0
     * also draws the row.
     */
    @JvmField val sentinel: Int
    @JvmField val subject: Any?
    @JvmField val owner: Any?
    @JvmField val primaryState: z0_2
    /**
     * Holds the optional-item flag state in the menu and the SimpleDateFormat in the row.
     */
    @JvmField val extra: Any?
    @JvmField val secondaryState: z0_2
    @JvmField val tertiaryState: z0_2
    /**
     * Holds the save dialog state in the menu and the HeldSaleActions in the row.
     */
    @JvmField val auxiliary: Any?

    constructor(
        actions: CheckoutActions,
        viewModel: CartViewModel,
        cartState: z0_2,
        optionState: q2_2,
        menuState: z0_2,
        customerPickerState: z0_2,
        saveDialogState: z0_2,
    ) {
        // customerPickerState is stored in tertiaryState and later passed to OrderAction as its
        // third state holder.
        sentinel = 0
        subject = actions
        owner = viewModel
        primaryState = cartState
        extra = optionState
        secondaryState = menuState
        tertiaryState = customerPickerState
        auxiliary = saveDialogState
    }

    constructor(
        sale: HeldSaleEntity,
        scope: CoroutineScope,
        actions: HeldSaleActions,
        selectionState: z0_2,
        selectedState: z0_2,
        dateFormat: SimpleDateFormat,
        actionState: z0_2,
    ) {
        // scope, actions and the sale are later captured by HeldSaleItemAction, while
        // selectionState and selectedState drive the checkbox.
        sentinel = 1
        subject = sale
        owner = scope
        auxiliary = actions
        primaryState = selectionState
        secondaryState = selectedState
        extra = dateFormat
        tertiaryState = actionState
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(a1: Any?, a2: Any?, a3: Any?) {
        // Every handler check compares, by identity, the value returned by composer.L() against
        // this empty marker.
        val empty = w1.l_2.a
        val option = extra
        val menuState = secondaryState
        val aux = auxiliary
        val own = owner
        val subj = subject
        when (sentinel) {
            0 -> {
                val composer = a2 as Composer
                // Example: changed 16 gives 16 after the mask, so the skip path runs when
                // composer.B() is true. Changed 17 gives 17 after the mask, so the items are
                // always drawn.
                val changed = (a3 as Number).toInt()
                val viewModel = own as CartViewModel
                val actions = subj as CheckoutActions
                // Nothing changed: skip the menu items
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    composer.W(2031900480)
                    // The optional item appears only while the option state holds true. The cart,
                    // order and checkout items are drawn in either case.
                    val showOptional = (option as q2_2).value as Boolean
                    val cartState = primaryState
                    if (showOptional) {
                        val optionalText = CheckoutMenuSingletons.optionalActionText
                        composer.W(-1633490746)
                        val actionsChanged = composer.i(actions)
                        var optionalAction = composer.L()
                        // A new handler is built and passed to composer.h0 only when actions
                        // changed or composer.L() returned empty. Otherwise the returned value is
                        // cast and used as is.
                        if (actionsChanged || optionalAction === empty) {
                            optionalAction = CheckoutMenuAction(actions, menuState, 0)
                            composer.h0(optionalAction)
                        }
                        val onOptionalClick = optionalAction as () -> Unit
                        composer.p(false)
                        t1.n_2.b(
                            optionalText, onOptionalClick, null, null,
                            !(cartState.value as Cart).hasNoItems(), null, null, composer, 6, 476,
                        )
                    }
                    composer.p(false)
                    val cartText = CheckoutMenuSingletons.cartActionText
                    composer.W(-1633490746)
                    val viewModelChanged = composer.i(viewModel)
                    var cartAction = composer.L()
                    if (viewModelChanged || cartAction === empty) {
                        cartAction = CartMenuAction(viewModel, menuState, 0)
                        composer.h0(cartAction)
                    }
                    val onCartClick = cartAction as () -> Unit
                    composer.p(false)
                    t1.n_2.b(
                        cartText, onCartClick, null, null,
                        !(cartState.value as Cart).hasNoItems(), null, null, composer, 6, 476,
                    )
                    val orderText = CheckoutMenuSingletons.customerOrderText
                    composer.W(-1224400529)
                    // Kotlin's `or` does not short-circuit, so both the view model and cart state
                    // checks run, and a change in either builds a new order handler.
                    val orderChanged = composer.i(viewModel) or composer.g(cartState)
                    val saveDialogState = aux as z0_2
                    var orderAction = composer.L()
                    if (orderChanged || orderAction === empty) {
                        // The argument order maps menuState to primaryState, cartState to
                        // secondaryState, the picker state to tertiary and the save dialog state
                        // to extra. This matches how OrderAction branch 0 casts them.
                        orderAction = OrderAction(viewModel, menuState, cartState, tertiaryState, saveDialogState, 0)
                        composer.h0(orderAction)
                    }
                    val onOrderClick = orderAction as () -> Unit
                    composer.p(false)
                    t1.n_2.b(
                        orderText, onOrderClick, null, null,
                        !(cartState.value as Cart).hasNoItems(), null, null, composer, 6, 476,
                    )
                    val checkoutText = CheckoutMenuSingletons.checkoutActionText
                    composer.W(-1633490746)
                    val checkoutChanged = composer.i(actions)
                    var checkoutAction = composer.L()
                    if (checkoutChanged || checkoutAction === empty) {
                        // This is the same class as the optional item, but with sentinel 1 instead
                        // of 0, so the two items share a class and pass different sentinels.
                        checkoutAction = CheckoutMenuAction(actions, menuState, 1)
                        composer.h0(checkoutAction)
                    }
                    val onCheckoutClick = checkoutAction as () -> Unit
                    composer.p(false)
                    t1.n_2.b(
                        checkoutText, onCheckoutClick, null, null,
                        !(cartState.value as Cart).hasNoItems(), null, null, composer, 6, 476,
                    )
                }
            }
            else -> {
                val composer = a2 as Composer
                val changed = (a3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.R()
                } else {
                    val padding = 14f
                    val rowModifier = androidx.compose.foundation.layout.a_2.k(i2.o_2.a, padding)
                    val sale = subj as HeldSaleEntity
                    val scope = own as CoroutineScope
                    val actions = aux as HeldSaleActions
                    val dateFormat: DateFormat = option as SimpleDateFormat
                    // The same sequence runs first for the row and then for the column: read the
                    // policy, hash, locals and modifier, then call composer.l or composer.k0
                    // depending on composer.O, then apply each value with its setter. The setters
                    // read here are reused for the column.
                    val rowPolicy = b1.b1_2.a(b1.j_2.a, i2.c_2.k, composer, 48)
                    val rowHash = composer.P
                    val rowLocals = composer.m()
                    val rowMaterialized = i2.a_2.c(rowModifier, composer)
                    val nodeFactory = g3.j_2.b
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    val setPolicy = g3.j_2.e
                    w1.b_2.r(rowPolicy, setPolicy, composer)
                    val setLocals = g3.j_2.d
                    w1.b_2.r(rowLocals, setLocals, composer)
                    val setHash = g3.j_2.f
                    if (composer.O || composer.L() != rowHash) {
                        Utils.updateCompositeKeyHash(rowHash, composer, rowHash, setHash)
                    }
                    val setModifier = g3.j_2.c
                    w1.b_2.r(rowMaterialized, setModifier, composer)
                    composer.W(480418516)
                    val selectionState: q2_2 = primaryState
                    // In selection mode each row shows a checkbox
                    if (selectionState.value as Boolean) {
                        // The checked value is whether the sale id is in the set held by
                        // secondaryState.
                        t1.r0_2.a(
                            (secondaryState.value as Set<*>).contains(sale.id),
                            null, null, false, null, composer, 48, 60,
                        )
                    }
                    composer.p(false)
                    if (!(1.0f > 0.0)) {
                        c1.a_2.a("invalid weight; must be greater than zero")
                    }
                    // The text column gets weight 1.0 with fill set to true, so it takes the row
                    // width left beside the checkbox and button.
                    val weight = LayoutWeightElement(1.0f, true)
                    val columnPolicy = b1.u_2.a(b1.j_2.g(2f), i2.c_2.m, composer, 6)
                    val columnHash = composer.P
                    val columnLocals = composer.m()
                    val columnMaterialized = i2.a_2.c(weight, composer)
                    composer.a0()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.k0()
                    }
                    w1.b_2.r(columnPolicy, setPolicy, composer)
                    w1.b_2.r(columnLocals, setLocals, composer)
                    if (composer.O || composer.L() != columnHash) {
                        Utils.updateCompositeKeyHash(columnHash, composer, columnHash, setHash)
                    }
                    w1.b_2.r(columnMaterialized, setModifier, composer)
                    val label = sale.label
                    val itemCount = sale.itemCount
                    val typography = t1.e8_2.a
                    t1.w7.b(
                        label, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as Typography).titleMedium, composer, 0, 0, 65534,
                    )
                    // A missing or non-numeric total shows as 0.00. Example: " 1234.5 " trims to
                    // 1234.5 and formats as 1,234.50, and 2.345 rounds half up to 2.35.
                    val amount: BigDecimal? = sale.total?.trim()?.toBigDecimalOrNull()
                    val formatted = String.format(
                        Locale.US,
                        "%,.2f",
                        (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                    )
                    val note = sale.note
                    // A null note adds nothing. Otherwise the note follows a middle-dot separator.
                    val noteSuffix = if (note != null) "  \u00b7  " + note else ""
                    t1.w7.b(
                        "$itemCount item(s)  \u00b7  $formatted$noteSuffix", null, 0L, 0L, null, 0L, null, null, 0L,
                        0, false, 0, 0, (composer.k(typography) as Typography).bodyMedium, composer, 0, 0, 65534,
                    )
                    // Date reads createdAt as milliseconds since the epoch, and the text is
                    // formatted with the supplied dateFormat.
                    val dateText = dateFormat.format(Date(sale.createdAt))
                    t1.w7.b(
                        dateText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        (composer.k(typography) as Typography).labelSmall, composer, 0, 0, 65534,
                    )
                    composer.p(true)
                    composer.W(480443889)
                    // Rows with several items get an action button outside selection mode
                    if (!(selectionState.value as Boolean) && itemCount > 1) {
                        composer.W(-1224400529)
                        // The handler captures scope, actions, sale and tertiaryState. A change in
                        // any of the first three builds a new one, but tertiaryState is not
                        // checked.
                        val actionChanged = composer.i(scope) or composer.i(actions) or composer.g(sale)
                        var itemAction = composer.L()
                        if (actionChanged || itemAction === empty) {
                            itemAction = HeldSaleItemAction(scope, actions, sale, tertiaryState)
                            composer.h0(itemAction)
                        }
                        val onItemClick = itemAction as () -> Unit
                        composer.p(false)
                        t1.a6_2.k(
                            onItemClick, null, false, null, null, null,
                            HeldSaleSingletons.itemButtonContent, composer, 805306368, 510,
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
        }
    }
}
