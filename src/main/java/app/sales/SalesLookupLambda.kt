/*
 * Kind 0 loads shift state through ShiftReportLoader under runWithLoading, storing the clock-in
 * time in selectedLine and whether any result came back in pinRequired. Kind 1 fetches up to 50
 * receipts for customerId, wraps the response as Success or Failure, and publishes HistoryRows
 * through discountLines. Failures reach the user only through errorMessage.
 */
package app.sales

import app.shift.ShiftReportLoader
import app.ui2.primitiveContent as jsonString
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import kotlinx.serialization.json.JsonObject
import kotlin.coroutines.cancellation.CancellationException

/** kind 0 = whether a shift is open and its clock-in time, kind 1 = the customer's
 *  receipt history. */
internal class SalesLookupLambda(
    private val kind: Int,
    private val viewModel: CartViewModel,
    private val customerId: Long,
) {
    suspend operator fun invoke() {
        if (kind == 0) {
            val result = viewModel.runWithLoading(ShiftReportLoader(viewModel, customerId, 1)) as JsonObject?
            val openShift = result?.get("open") as? JsonObject
            viewModel.selectedLine.value = jsonString(openShift?.get("clock_in_time"))
            // This is true whenever the loader returns a result, whether or not a shift is open.
            viewModel.pinRequired.value = result != null
        } else {
            // Clearing first means a failed lookup leaves an empty list rather than the previous
            // customer's rows.
            viewModel.discountLines.value = emptyList()
            val result = try {
                val response = viewModel.api.searchReceipts(
                    mapOf("customer_id" to customerId.toString(), "per_page" to "50"),
                )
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
                            debugMessage = "HTTP $code succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still cancels; the catch-all below
                // would otherwise turn it into a Failure.
                throw e
            } catch (e: Throwable) {
                // Any other thrown error becomes a Failure, so it does not propagate to the caller.
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            when (result) {
                is Success -> {
                    val rows = result.value.data.map { row ->
                        val id = row.id
                        // The fiscal receipt number is shown first, then the invoice number, then
                        // "#" plus id; for example, id 42 with neither gives "#42". A missing
                        // total shows "0".
                        HistoryRow(
                            id = id,
                            invoiceNo = row.fiscalReceiptNo ?: row.invoiceNo ?: "#$id",
                            date = row.transactionDate,
                            total = jsonString(row.finalTotal) ?: "0",
                            paymentStatus = row.paymentStatus,
                        )
                    }
                    viewModel.discountLines.value = rows
                }
                is Failure -> viewModel.errorMessage.value = result.error.message
            }
        }
    }
}
