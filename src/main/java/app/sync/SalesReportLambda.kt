package app.sync

import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.ReportResult
import remote.api.PosApi
import retrofit2.Response
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto

/**
 * Fetches a sales-style report (by category, by product, daily sales, sales summary, by
 * cashier) for a `date_from..date_to` range. [reportKind] selects the endpoint and,
 * correspondingly, which local report to build when the request fails with a NETWORK error.
 *
 * [repository] turns the fetched envelope into the screen's report; [source] supplies the
 * API and the local store.
 */
class SalesReportLambda(
  private val reportKind: Int,
  private val repository: ReportRepository,
  private val dateFrom: String,
  private val dateTo: String,
  private val cashierId: String?,
  private val source: ReportRepository,
  private val storeId: String,
  private val date: String,
  private val sessionId: String
) {

  suspend fun run(): Result2<*> {
    val params = buildMap {
      put("date_from", dateFrom)
      put("date_to", dateTo)
      put("per_page", "100")
      // With no cashier, cashier_id is left out of the query rather than sent empty.
      if (cashierId != null) put("cashier_id", cashierId)
    }

    // Any kind outside 0..3 falls to the cashier report; the branches in localFallback must keep
    // this same numbering so the fallback matches the title.
    val (title, result) = when (reportKind) {
      0 -> "Sales by category" to fetchAdapted { it.getReportByCategory(params) }
      1 -> "Sales by product" to fetchAdapted { it.getReportByProduct(params) }
      2 -> "Daily sales" to fetchAdapted { it.getDailySales(params) }
      3 -> "Sales summary" to fetchAdapted { it.getSalesSummary(params) }
      else -> "Sales by cashier" to fetchAdapted { it.getStaffSalesReport(params) }
    }

    return when (result) {
      is Success -> {
        // fetchAdapted only puts a non-null ReportEnvelopeDto into Success, so this cast holds.
        val envelope = result.value as ReportEnvelopeDto
        val report = repository.buildReport(title, envelope)
        // Only the remote report goes through withPendingSync; the local fallback result is
        // returned as built.
        Success(repository.withPendingSync(report, dateFrom, dateTo))
      }

      is Failure -> if (result.error.kind == ErrorKind.NETWORK) Success(localFallback()) else result
    }
  }

  /**
   * Runs the request and maps the HTTP response, a successful response without a body,
   * or a thrown error to a [Result2].
   */
  private suspend fun fetchAdapted(fetch: suspend (PosApi) -> Response<ReportEnvelopeDto>): Result2<*> =
    try {
      val response = fetch(source.api)
      val body = response.body()
      val code = response.code()
      if (response.isSuccessful && body != null) {
        Success(body)
      } else if (response.isSuccessful) {
        Failure(
          ApiError(
            ErrorKind.UNKNOWN,
            "empty_success_body",
            "Something went wrong. Please try again.",
            code,
            true,
            debugMessage = "HTTP " + code +
              " succeeded but the response body was null or did not match the expected shape."
          )
        )
      } else {
        Failure(ApiErrorMapper.fromResponse(response))
      }
    } catch (e: Throwable) {
      // Thrown errors go to the mapper, whose ErrorKind decides whether run falls back to local
      // data.
      Failure(ApiErrorMapper.fromThrowable(e))
    }

  /**
   * Builds the report of the current [reportKind] from the local store on the IO dispatcher.
   */
  private suspend fun localFallback(): ReportResult = when (reportKind) {
    // Local reports use the single date and session, not the date_from..date_to range.
    0 -> withContext(Dispatchers.IO) {
      source.local.categorySalesReport(storeId, date, sessionId)
    }
    1 -> withContext(Dispatchers.IO) {
      source.local.productSalesReport(storeId, date, sessionId)
    }
    2 -> withContext(Dispatchers.IO) {
      source.local.dailySalesReport(storeId, date, sessionId)
    }
    3 -> withContext(Dispatchers.IO) {
      source.local.salesSummaryReport(storeId, date, sessionId)
    }
    else -> withContext(Dispatchers.IO) {
      source.local.cashierSalesReport(storeId, date, sessionId)
    }
  }
}
