/*
 * Maps one nav destination to a screen chosen by screenIndex. The untyped invoke casts the entry
 * and runs the typed composable through composeIn. The typed invoke's when then picks a report,
 * cash, shift, loyalty or customer-credit screen. Each branch's back callback is a ReportReturn on
 * the same viewModel with its own index from 0 to 6, and forward navigation uses RouteNavigation
 * with index 7 or 8.
 */
package app.pos.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import app.runtime.composeIn

/**
 * Nav grafı hedef içeriği: [screenIndex]'e göre ilgili ekran composable'ını çağırır,
 * gerekiyorsa route argümanlarını ("kind", "id") okur.
 */
class PosSlotContent(val viewModel: NavHostController, val screenIndex: Int) : Function3<Any?, Composer, Int, Unit> {

    /** İkinci parametre kullanılmaz; [screenIndex] 0 olur. */
    constructor(viewModel: NavHostController, posNavigation: NavGraphBuilder) : this(viewModel, 0)

    /**
     * Any index outside 0..5 reaches the debtor screen.
     */
    @Composable
    operator fun invoke(entry: NavBackStackEntry): Unit = when (screenIndex) {
        0 -> app.ui3.ReportScreen(
            onBack = ReportReturn(viewModel, 0),
            preAggregate = runCatching {
                app.ui.reports.ItemEvent.valueOf(
                    entry.arguments?.getString("kind") ?: "SALES_SUMMARY",
                )
            }.getOrNull(),
        )
        1 -> app.ui3.ReportScreen(onBack = ReportReturn(viewModel, 1))
        2 -> app.ui2.CashManagementUi.showCashManagement(
            onBack = ReportReturn(viewModel, 2),
            onNavigate = RouteNavigation(viewModel, 7),
        )
        // A missing or non-numeric "id" gives shiftId 0, and the debtor branch's settlementId
        // defaults the same way.
        3 -> app.camera2.ShiftReportScreen(
            shiftId = entry.arguments?.getString("id")?.toLongOrNull() ?: 0L,
            onBack = ReportReturn(viewModel, 3),
        )
        4 -> app.ui2.LoyaltyScreen(onBack = ReportReturn(viewModel, 4))
        // The selected debtor's first component is passed to the index-8 RouteNavigation.
        5 -> app.ui2.CustomerCreditScreens.CustomerCreditScreen(
            onBack = ReportReturn(viewModel, 5),
            onSelect = { debtor -> RouteNavigation(viewModel, 8)(debtor.first) },
        )
        else -> app.ui2.CustomerCreditScreens.DebtorScreen(
            settlementId = entry.arguments?.getString("id")?.toLongOrNull() ?: 0L,
            onBack = ReportReturn(viewModel, 6),
        )
    }

    /** The route's content as the nav graph calls it (entry, composer, changed). */
    override fun invoke(entry: Any?, composer: Composer, changed: Int) {
        composeIn(composer, changed) { this(entry as NavBackStackEntry) }
    }
}
