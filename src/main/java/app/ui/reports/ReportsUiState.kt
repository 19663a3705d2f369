/*
 * Holds the reports screen's state: report kind, date range, cashier filter, staff choices, load
 * phase, loaded result and printer details.
 */
package app.ui.reports

import app.forms.CreditPhase
import app.forms.EmptyTransferKind
import app.model.ReportResult
import java.time.LocalDate

data class ReportsUiState(
    val kind: CartLine = CartLine.SALES_SUMMARY,
    val from: String = LocalDate.now().toString(),
    val to: String = LocalDate.now().toString(),
    val employeeId: String? = null,
    val employeeName: String = "ALL",
    val staffOptions: List<StaffOption> = emptyList(),
    val filterOpen: Boolean = false,
    val phase: CreditPhase = EmptyTransferKind,
    val result: ReportResult? = null,
    val printerName: String? = null,
    val printStatus: String? = null,
) {
    /** Whether the filter dialog is open, under the name the reports screen reads. */
    val showFilter: Boolean get() = filterOpen
}
