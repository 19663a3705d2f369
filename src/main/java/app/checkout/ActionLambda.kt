/*
 * Packs many screens and rows into one two-argument function object. A constructor stores up to
 * three captured values in first, second and third, and invoke casts them back to the types that
 * the chosen kind's branch expects. Each constructor fixes which slot its arguments land in, so a
 * kind works only when it is built through a constructor whose slot order matches its branch. Only
 * kind 16 treats arg1 as something other than the composer.
 */
package app.checkout

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.navigation.NavBackStackEntry
import app.checkout2.GatewayPrompt
import app.checkout2.ReprintViewModel
import app.coroutine.ManageSalesViewModel
import app.estimates.EstimatesViewModel
import app.model.ComboComponent
import app.model.VariationValueDraft
import app.orders.queue.OrderViewModel
import app.orders.queue.WaiterUiState
import app.pos.ui.BillsViewModel
import app.receipt.ReceiptModel
import app.settings2.ConfigStoreViewModel
import app.settings2.PrefsViewModel
import app.settlement.CreditViewModel
import app.shift.ShiftCloseViewModel
import app.ui2.BillsScreen
import app.ui2.CartScreens
import app.ui2.CashManagementUi
import app.ui2.ComboEditors
import app.ui2.CustomerCreditScreens
import app.ui2.CustomerScreens
import app.ui2.ReceiptUi
import app.ui2.VariationEditors
import app.ui2.labeledTextField
import app.ui2.showHeading
import app.ui2.showItemPicker
import app.ui3.InfoCard
import app.ui3.PaymentButtons
import app.ui3.PrintersScreen
import app.ui3.ReceiptComposables
import app.ui3.RefundComposables
import app.ui3.SettingsScreens2
import app.ui3.ViewModelProviderHost
import cart.CartItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Renders the content selected by [kind]; arg1 is the composer (kind 16: the back progress).
class ActionLambda private constructor(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
) : Function2<Any?, Any?, Unit> {

    /**
     * Puts target in first, extra in second and action in third; changed is not kept. This fits
     * branches that read first as the data object and third as a callback, such as kinds 0, 4, 9
     * and 10.
     */
    constructor(target: Any?, extra: Any?, action: Function<*>, changed: Int, kind: Int) : this(kind, target, extra, action)

    /**
     * Swaps the first two arguments: value goes to first and text to second, which is where kinds
     * 2, 3, 11 and 14 read their String. For example, kind 2 passes second as the field text and
     * first as the (String) -> Unit change handler.
     */
    constructor(text: String, value: Any?, action: Any?, changed: Int, kind: Int) : this(kind, value, text, action)

    /**
     * Puts callback in first, viewModel in second and action in third. Kinds 1, 6, 8, 13, 17, 18,
     * 19 and the default branch cast their slots in this order.
     */
    constructor(action: () -> Unit, callback: Function<*>, viewModel: ViewModel, changed: Int, kind: Int) : this(kind, callback, viewModel, action)

    /**
     * Always kind 16. The scope, state and back stack entry are kept so that each later invoke can
     * start a coroutine with them.
     */
    constructor(scope: CoroutineScope, state: u0.c1_2, entry: NavBackStackEntry) : this(16, scope, state, entry)

    /**
     * Always kind 5. The view model goes to second and the action to third, the order in which the
     * kind 5 branch casts them.
     */
    constructor(receipt: ReceiptModel, action: () -> Unit, viewModel: ReprintViewModel, changed: Int) : this(5, receipt, viewModel, action)

    override operator fun invoke(arg1: Any?, arg2: Any?) {
        when (kind) {
            0 -> {
                // A slot holding the wrong type fails here with ClassCastException when invoke
                // runs, not when the object is built.
                CartScreens.CartItemRow(first as CartItem, second as String, third as () -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            1 -> {
                CartScreens.CartScreen(third as () -> Unit, first as () -> Unit, second as CartViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            2 -> {
                labeledTextField(second as String, first as (String) -> Unit, third as Modifier, arg1 as Composer, w1.b_2.w(49))
            }
            3 -> {
                showHeading(second as String, first as String, third as Modifier, arg1 as Composer, w1.b_2.w(49))
            }
            4 -> {
                showItemPicker(first as GatewayPrompt, second as (Any?, Any?) -> Unit, third as () -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            5 -> {
                ReceiptUi.ReceiptScreen(first as ReceiptModel, third as () -> Unit, second as ReprintViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            6 -> {
                CustomerCreditScreens.CustomerCreditScreen(third as () -> Unit, first as (Any?) -> Unit, second as CreditViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            7 -> {
                val lifecycle = second as LifecycleOwner
                // first is passed on without a cast; only the lifecycle owner and the (Any?) ->
                // Unit callback are cast.
                k5.e_2.a(first, lifecycle, third as (Any?) -> Unit, arg1 as Composer, w1.b_2.w(7))
            }
            8 -> {
                BillsScreen(third as () -> Unit, first as () -> Unit, second as BillsViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            9 -> {
                ComboEditors.ComboRow(first as ComboComponent, second as (Any?) -> Unit, third as () -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            10 -> {
                VariationEditors.VariationValueEditor(first as VariationValueDraft, second as (Any?, Any?) -> Unit, third as () -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            11 -> {
                InfoCard(second as String, first as String, third as String, arg1 as Composer, w1.b_2.w(1))
            }
            12 -> {
                PaymentButtons(first as WaiterUiState, second as OrderViewModel, third as (Any?) -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            13 -> {
                ReceiptComposables.PastReceiptsScreen(third as () -> Unit, first as (Any?) -> Unit, second as ManageSalesViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            14 -> {
                RefundComposables.PaymentMethodPicker(second as String, first as (Any?) -> Unit, third as () -> Unit, arg1 as Composer, w1.b_2.w(1))
            }
            15 -> {
                // This branch needs the NavBackStackEntry in first, unlike kind 16, which keeps it
                // in third.
                ViewModelProviderHost.ProvideCommonContent(first as NavBackStackEntry, second as f2.d_2, third as e2.h, arg1 as Composer, w1.b_2.w(385))
            }
            16 -> {
                val scope = first as CoroutineScope
                val state = second as u0.c1_2
                val entry = third as NavBackStackEntry
                // For this kind arg1 must be a Float; a Composer passed here throws
                // ClassCastException.
                val floatValue = arg1 as Float
                // Every invoke launches a separate coroutine in scope that carries the current
                // float. Launches from earlier calls are not cancelled here.
                scope.launch(block = q5.q_2(floatValue, state, entry, null) as suspend CoroutineScope.() -> Unit)
            }
            17 -> {
                PrintersScreen(third as () -> Unit, first as () -> Unit, second as ConfigStoreViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            18 -> {
                SettingsScreens2.softwareCustomizationScreen(third as () -> Unit, first as () -> Unit, second as PrefsViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            19 -> {
                CashManagementUi.showCashManagement(third as () -> Unit, first as (Any?) -> Unit, second as ShiftCloseViewModel, arg1 as Composer, w1.b_2.w(1))
            }
            else -> {
                // Any kind not matched above, including negative numbers and numbers past 19,
                // renders the estimates screen.
                CustomerScreens.EstimatesScreen(third as () -> Unit, first as () -> Unit, second as EstimatesViewModel, arg1 as Composer, w1.b_2.w(1))
            }
        }
    }
}
