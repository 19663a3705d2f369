/*
 * Adapts many unrelated UI calls to one two-argument function chosen by caseIndex, with
 * openCloseTrigger and alertsHistory holding whatever that case needs and cast at use. Cases 1 and
 * 2 are event handlers that take values from the two invoke arguments and then write to a
 * MutableState. Every other case renders a composable, passing obj1 as the Composer and ignoring
 * obj2. Any index above 19, or any negative index, reaches the onboarding screen.
 */
package app.checkout

import androidx.lifecycle.ViewModel
import androidx.lifecycle.o_2
import app.ui2.CartScreens
import app.ui2.CustomerDisplayScreen
import app.ui2.ComboEditors
import app.ui2.LoyaltyScreen
import app.ui2.OnboardingHost
import app.ui2.PinScreen
import app.ui2.StockMovementScreen
import app.ui2.StockScreens
import app.ui3.BarcodeScannerScreen
import app.ui3.ChipRows
import app.ui3.CollectScans
import app.ui3.DrawerTransactions
import app.ui3.OrderQueueScreen
import app.ui3.ReportTabs
import app.ui3.SettingsScreens2
import app.ui3.ViewModelHost
import app.ui3.ViewModelProviderHost
import app.checkout2.CheckoutViewModel
import app.inventory.InventoryUiState
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementViewModel
import app.loyalty.LoyaltyViewModel
import app.onboarding.OnboardingViewModel
import app.orders.queue.OrderViewModel
import app.printer.PrinterSettingsViewModel
import app.settings.StatusText
import app.settings2.PrefsViewModel
import app.terminal.TerminalViewModel
import app.ui.reports.ItemEvent
import app.auth.PinViewModel
import app.lambda.ContentLambda
import app.db.ProductCacheEntity
import cart.CartTotals
import fe.CustomerDisplayViewModel
import java.math.BigDecimal
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2
import kotlinx.coroutines.flow.Flow
import viewmodel.ViewModelHolder
import scan.ScanState
import scope.ViewModelScope
import printersetup.PrinterSetupScreen
import androidx.compose.runtime.Composer
import runtime.MutableState
import runtime.updateChangedFlags

/**
 * Both payload fields are typed Any?, so a wrong type only surfaces as a ClassCastException when
 * invoke runs that case.
 */
class TaskRunner private constructor(
    val caseIndex: Int,
    val openCloseTrigger: Any?,
    val alertsHistory: Any?,
) : Function2<Any?, Any?, Any?> {

    // The first argument is not used.
    constructor(tag: Int, caseIndex: Int, openCloseTrigger: Any?, alertsHistory: Any?) : this(caseIndex, openCloseTrigger, alertsHistory)

    /**
     * Stores the view model as openCloseTrigger, the state as alertsHistory and phase as
     * caseIndex, matching handler cases such as 1 and 2 that cast them that way.
     */
    constructor(f: ViewModel, close: MutableState<Any?>, phase: Int) : this(phase, f, close)

    // Composable cases receive the composer and its changed flags as the two arguments.
    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // The two stored values become the composable's first arguments, and
                // updateChangedFlags(1) supplies its changed flags; cases 3 to 16, 18, 19 and the
                // last case follow the same shape.
                CartScreens.OrderSummary(
                    openCloseTrigger as String,
                    alertsHistory as CartTotals,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            // obj1 is the discount amount and obj2 says whether it is a percentage. They become a
            // case-0 DiscountApplier posted on the view model's queue, and only after that is the
            // state set to false.
            1 -> {
                (openCloseTrigger as CartViewModel).queue.post(
                    DiscountApplier(
                        obj1 as BigDecimal,
                        obj2 as Boolean,
                        0
                    )
                )
                (alertsHistory as MutableState<Any?>).setValue(false)
                return Unit
            }
            // obj1 is the tendered amount and obj2 an optional String, which is passed first to
            // addCardTender.
            2 -> {
                (openCloseTrigger as CheckoutViewModel).addCardTender(
                    obj2 as String?,
                    obj1 as BigDecimal
                )
                // This runs after the tender is added, so the completion attempt includes it; the
                // state is cleared to null afterwards.
                openCloseTrigger.tryCompleteSale()
                (alertsHistory as MutableState<Any?>).setValue(null)
                return Unit
            }
            3 -> {
                CustomerDisplayScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as CustomerDisplayViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            4 -> {
                // Unlike most screen cases, the first value here is a UI state object rather than
                // a callback.
                StockScreens.TypeSpecificFields(
                    openCloseTrigger as InventoryUiState,
                    (alertsHistory as StockMovementViewModel),
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            5 -> {
                StockMovementScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as StockMovementLoadViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            6 -> {
                LoyaltyScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as LoyaltyViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            7 -> {
                // The product comes first and the callback second, the reverse of the screens that
                // take a callback and a view model.
                ComboEditors.ComboSheet(
                    openCloseTrigger as ProductCacheEntity,
                    (alertsHistory as Function0<Unit>),
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            8 -> {
                ReportTabs(
                    openCloseTrigger as ItemEvent,
                    (alertsHistory as Function1<Any?, Unit>),
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            9 -> {
                OrderQueueScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as OrderViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            10 -> {
                // alertsHistory is cast to o_2 and handed on unchanged.
                ViewModelHost.Host(
                    openCloseTrigger as ViewModelHolder<Any?>,
                    alertsHistory as o_2,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            11 -> {
                BarcodeScannerScreen.BarcodeScanContent(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as ScanState,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            12 -> {
                // The Flow and the one-argument callback reach CollectScans in the same positions
                // in which they are stored.
                CollectScans(
                    openCloseTrigger as Flow<*>,
                    alertsHistory as Function1<Any?, Unit>,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            13 -> {
                // alertsHistory only needs to be some Collection, while openCloseTrigger must be a
                // List.
                ChipRows.Chips(
                    openCloseTrigger as List<*>,
                    alertsHistory as Collection<*>,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            14 -> {
                // A ViewModelScope and a ContentLambda are passed together to
                // ProvideViewModelContent.
                ViewModelProviderHost.ProvideViewModelContent(
                    openCloseTrigger as ViewModelScope,
                    alertsHistory as ContentLambda,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            15 -> {
                DrawerTransactions(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as PrefsViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            16 -> {
                SettingsScreens2.terminalTypeSettings(
                    openCloseTrigger as StatusText,
                    alertsHistory as Function1<Any?, Unit>,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            17 -> {
                // This case alone passes 7 instead of 1 to updateChangedFlags.
                SettingsScreens2.homeScreenLayoutCard(
                    openCloseTrigger as String,
                    alertsHistory as Function0<Unit>,
                    obj1 as Composer,
                    updateChangedFlags(7)
                )
                return Unit
            }
            18 -> {
                PrinterSetupScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as PrinterSettingsViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            19 -> {
                PinScreen(
                    openCloseTrigger as Function0<Unit>,
                    alertsHistory as PinViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
            else -> {
                // Reached by every caseIndex above 19 and by any negative one.
                OnboardingHost.OnboardingScreen(
                    openCloseTrigger as TerminalViewModel,
                    alertsHistory as OnboardingViewModel,
                    obj1 as Composer,
                    updateChangedFlags(1)
                )
                return Unit
            }
        }
    }
}
