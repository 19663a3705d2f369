/*
 * Supplies the content of two menu routes as a function of back stack entry, composer and changed
 * flags. invoke ignores the entry and composes Content, which uses caseId to pick the Manage Sales
 * or the Reports menu and binds each menu action to a navigation callback with a fixed index.
 */
package app.pos.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import app.runtime.composeIn
import app.settings3.BannerState
import app.settings3.parseFeatureFlags
import app.ui2.MainMenus
import app.ui2.Screens

/**
 * The menu routes' content, by [caseId]: 10 the Manage Sales menu ([extra] is the business's
 * cached config row, as State, whose feature flags pick its optional entries), 11 the Reports menu ([extra] is the
 * Context its Back office link opens the browser from).
 */
class ScreenContentLambda(
    private val caseId: Int,
    private val navController: NavHostController,
    private val extra: Any,
) : Function3<Any?, Composer, Int, Unit> {

    override fun invoke(entry: Any?, composer: Composer, changed: Int) {
        composeIn(composer, changed) { Content() }
    }

    @Composable
    private fun Content() {
        // Any caseId other than 10 takes the Reports branch, not only 11.
        when (caseId) {
            10 -> {
                // A null state value and a missing featuresJson both reach parseFeatureFlags as
                // null.
                val flags = parseFeatureFlags(((extra as State<*>).value as BannerState?)?.featuresJson)
                // Cash Management always gets its callback and is shown according to
                // showCashManagement; Estimates, Customer Orders and Time Clock get null when
                // their flag is off.
                MainMenus.ManageSalesMenu(
                    onBack = NavigateAction(navController, 13).unit(),
                    onPastReceipts = NavigateAction(navController, 14).unit(),
                    onCashManagement = NavigateAction(navController, 15).unit(),
                    showCashManagement = flags.shifts,
                    onRestaurant = NavigateAction(navController, 16).unit(),
                    onOpenBills = NavigateAction(navController, 17).unit(),
                    onEstimates = if (flags.estimation) NavigateAction(navController, 18).unit() else null,
                    onCustomerOrders = if (flags.open_orders) NavigateAction(navController, 19).unit() else null,
                    onTimeClock = if (flags.time_clock) NavigateAction(navController, 20).unit() else null,
                )
            }
            else -> {
                // Here extra must be a Context; any other type fails this cast.
                val context = extra as Context
                MainMenus.ReportsMenu(
                    onBack = MenuNavigation(navController, 22).unit(),
                    onSalesSummary = MenuNavigation(navController, 23).unit(),
                    onSalesByProduct = MenuNavigation(navController, 24).unit(),
                    onSalesByCategory = MenuNavigation(navController, 25).unit(),
                    onBackOffice = { Screens.openWebsite(context) },
                )
            }
        }
    }

    /**
     * The navigation classes are a Function0 with an unknown result type; this unchecked cast lets
     * them stand as () -> Unit.
     */
    @Suppress("UNCHECKED_CAST")
    private fun Function0<*>.unit() = this as () -> Unit
}
