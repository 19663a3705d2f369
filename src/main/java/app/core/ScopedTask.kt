package app.core

import app.forms.ErrorState
import app.forms.LoadedState
import app.network.ApiErrorMapper
import app.ui.reports.ReportKind
import app.ui.reports.ReportsUiState
import app.ui.reports.ReportsViewModel
import flows.updateState
import kotlinx.coroutines.CoroutineScope
import retrofit2.Response
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto

/**
 * The reports screen's load (kind 23): the report that [snapshot] asks for (its kind, dates and
 * cashier), from the back end.
 */
class ScopedTask(
    private val snapshot: ReportsUiState,
    private val viewModel: ReportsViewModel,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel._state
        val query = buildMap {
            put("date_from", snapshot.from)
            put("date_to", snapshot.to)
            put("per_page", "100")
            // With no cashier chosen, cashier_id is left out rather than sent empty.
            snapshot.employeeId?.let { put("cashier_id", it) }
        }
        val api = viewModel.repo.api
        val (title, response) = try {
            when (snapshot.kind) {
                ReportKind.SALES_SUMMARY -> "Sales summary" to api.getSalesSummary(query)
                ReportKind.INCOME_PAYMENTS -> "Income / payments" to api.getIncomeSummary(query)
                ReportKind.BY_PRODUCT -> "Sales by product" to api.getReportByProduct(query)
                ReportKind.BY_CATEGORY -> "Sales by category" to api.getReportByCategory(query)
                ReportKind.DAILY_SALES -> "Daily sales" to api.getDailySales(query)
                ReportKind.BY_CASHIER -> "Sales by cashier" to api.getStaffSalesReport(query)
            }
        } catch (e: Throwable) {
            fail(ApiErrorMapper.fromThrowable(e))
            return
        }
        val body = response.body()
        if (!response.isSuccessful || body == null) {
            fail(ApiErrorMapper.fromResponse(response as Response<*>))
            return
        }
        val report = viewModel.repo.withPendingSync(viewModel.repo.buildReport(title, body as ReportEnvelopeDto), snapshot.from, snapshot.to)
        state.updateState(null, state.value.copy(phase = LoadedState, result = report))
    }

    private fun fail(error: app.shared.ApiError) {
        val state = viewModel._state
        state.updateState(null, state.value.copy(phase = ErrorState(error.message, error.technicalDetail, error.retryable)))
    }
}
