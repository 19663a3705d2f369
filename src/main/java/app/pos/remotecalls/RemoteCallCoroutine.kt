/*
 * Runs one of several suspending remote or UI tasks chosen by the integer selector `file`. It
 * casts `other` to the receiver that task needs and passes `state` as its single Long argument,
 * such as an id, timeout or timestamp. The network branches share one pattern: a successful
 * response with a body becomes Success, a successful one without a body becomes a retryable
 * UNKNOWN Failure, and anything else is mapped by ApiErrorMapper. View-model branches write the
 * outcome into their state holder and return Unit, while repository branches return the Result2
 * itself. Case 8 reuses case 4 by building a second instance on the IO dispatcher.
 */
package app.pos.remotecalls

import app.coroutine.RefundLineState
import app.coroutine.RefundViewModel
import app.db.FiscalRetryQueueEntity
import app.forms.EmptyState
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.Idle
import app.motion.MotionSpecs
import app.settlement.SettlementViewModel
import app.shared.ApiError
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.shift.ShiftViewModel
import app.state.FloatAnimator
import app.sync.ProductRepository
import app.sync.ShiftCloseRepository
import app.units.AnimationTarget
import app.wrapper.Gateway
import app.wrapper.PendingCall
import sync.FiscalRetryService
import zw.co.intuitone.pos.data.remote.dto.CreditCustomerDto
import zw.co.intuitone.pos.data.remote.dto.PosVariationPayloadDto
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody
import zw.co.intuitone.pos.data.remote.dto.ShiftReportDto
import zw.co.intuitone.pos.hardware.PrintJobWorker
import java.math.BigDecimal
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * The three constructor values are fixed for the instance, so each run call repeats the same task;
 * if `other` is not the type the selected branch casts to, run throws ClassCastException.
 */
class RemoteCallCoroutine(private val file: Int, private val other: Any, private val state: Long) {
    /**
     * Returns Unit from the branches that only update state or wait, and a value from cases 4, 5,
     * 7 and the fallback branch.
     */
    suspend fun run(): Any? {
        return when (file) {
            0 -> {
                // Fails the pending call once the timeout has elapsed.
                delay(state - 8L)
                // The two delays add up to `state` milliseconds when it is at least 8. For a
                // smaller value the first delay is non-positive and returns at once, so state 5
                // still waits 8 ms before the timeout exception resumes the call.
                delay(8L)
                (other as PendingCall).continuation?.resumeWithException(CallTimeoutException(state))
                Unit
            }
            1 -> {
                val fields = other as SettlementViewModel
                val field = fields.uiState
                val result: Result2<CreditCustomerDto> = try {
                    // The customer is fetched by `state`, and every outcome, including a thrown
                    // exception, is folded into one Result2 before the UI state changes.
                    val response = fields.api.getCreditCustomer(state)
                    val body = response.body
                    val code = response.http.code
                    // For example, HTTP 204 with no body lands in the middle branch as a retryable
                    // Failure carrying httpStatus 204, while a 404 goes to
                    // ApiErrorMapper.fromResponse.
                    if (response.http.isSuccessful && body != null) {
                        Success(body)
                    } else if (response.http.isSuccessful) {
                        Failure(ApiError(kind = ErrorKind.UNKNOWN, code = "empty_success_body", message = "Something went wrong. Please try again.", httpStatus = code, retryable = true, technicalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape."))
                    } else {
                        Failure(ApiErrorMapper.fromResponse(response))
                    }
                } catch (hz: kotlinx.coroutines.CancellationException) {
                    // Cancellation is rethrown so a cancelled coroutine stops instead of being
                    // shown to the user as a load error.
                    throw hz
                } catch (hz: Throwable) {
                    Failure(ApiErrorMapper.fromException(hz))
                }
                when (result) {
                    is Failure -> {
                        val error = result.error
                        // A NETWORK error resets the phase to Idle rather than showing an error;
                        // every other kind shows a retryable ErrorState with the mapper's message
                        // and detail.
                        field.value = field.value.copy(phase = if (error.kind != ErrorKind.NETWORK) ErrorState(message = error.message, technicalDetail = error.technicalDetail, retryable = true) else Idle)
                    }
                    is Success -> {
                        // EmptyValue is the loaded phase here, and customer and receipts both come
                        // from the same response body.
                        field.value = field.value.copy(phase = EmptyValue, customer = result.value.customer, receipts = result.value.receipts)
                    }
                }
                Unit
            }
            2 -> {
                (other as Gateway).auth.await(state)
                Unit
            }
            3 -> {
                (other as FloatAnimator).animate(AnimationTarget(state), MotionSpecs.standard)
                Unit
            }
            4 -> {
                val repository = other as ShiftCloseRepository
                val session = repository.session
                // The report needs full access or at least one of these capabilities.
                val names = arrayOf("view_cash_register", "register_report.view", "si.pos.sales.shift_report.full")
                // Full access passes outright; otherwise one listed name is enough, so a session
                // holding only register_report.view gets through. A session with neither gets
                // permissionDenied before any request is made.
                if (!session.hasAllCapabilities() && names.none { name -> session.capabilities.contains(name) }) {
                    return repository.permissionDenied()
                }
                val result: Result2<ShiftReportDto> = try {
                    val getShiftReport = repository.api.getShiftReport(state)
                    val body = getShiftReport.body
                    val code = getShiftReport.http.code
                    if (getShiftReport.http.isSuccessful && body != null) {
                        Success(body)
                    } else if (getShiftReport.http.isSuccessful) {
                        Failure(ApiError(kind = ErrorKind.UNKNOWN, code = "empty_success_body", message = "Something went wrong. Please try again.", httpStatus = code, retryable = true, technicalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape."))
                    } else {
                        Failure(ApiErrorMapper.fromResponse(getShiftReport))
                    }
                } catch (hz: Throwable) {
                    Failure(ApiErrorMapper.fromException(hz))
                }
                when (result) {
                    is Failure -> result
                    is Success -> {
                        val report = result.value.report
                        // A successful response whose report is null is still turned into a SERVER
                        // Failure, so this branch only returns Success with a non-null report.
                        if (report != null) Success(report) else Failure(ApiError(kind = ErrorKind.SERVER, message = "The shift report was empty."))
                    }
                }
            }
            5 -> {
                val repository = other as ProductRepository
                val result: Result2<PosVariationPayloadDto> = try {
                    val productVariations = repository.api.getProductVariations(state)
                    val body = productVariations.body
                    val code = productVariations.http.code
                    if (productVariations.http.isSuccessful && body != null) {
                        Success(body)
                    } else if (productVariations.http.isSuccessful) {
                        Failure(ApiError(kind = ErrorKind.UNKNOWN, code = "empty_success_body", message = "Something went wrong. Please try again.", httpStatus = code, retryable = true, technicalDetail = "HTTP $code succeeded but the response body was null or did not match the expected shape."))
                    } else {
                        Failure(ApiErrorMapper.fromResponse(productVariations))
                    }
                } catch (hz: Throwable) {
                    Failure(ApiErrorMapper.fromException(hz))
                }
                when (result) {
                    is Failure -> result
                    is Success -> {
                        val pos = result.value
                        // The payload carries its own success flag: an HTTP success with
                        // success=false becomes a SERVER Failure using the server's message, or a
                        // fixed fallback when that message is null.
                        if (pos.success) Success(pos) else Failure(ApiError(kind = ErrorKind.SERVER, message = pos.message ?: "Could not load variations."))
                    }
                }
            }
            6 -> {
                val viewModel = other as RefundViewModel
                val field = viewModel.state
                // The sale is fetched on the IO dispatcher, and the state update below runs back
                // on the caller's context.
                val result = withContext(Dispatchers.IO) { viewModel.repo.fetchSale(state) }
                when (result) {
                    is Failure -> {
                        val error = result.error
                        field.value = field.value.copy(phase = ErrorState(message = error.message, technicalDetail = error.technicalDetail, retryable = true))
                    }
                    is Success -> {
                        val sale = result.value
                        // signum is used so that a BigDecimal such as 0.00 counts as zero whatever
                        // its scale; only items with something left to refund become lines.
                        val saleItems = sale.items.filter { saleItem -> saleItem.qtyRefundable.signum() > 0 }
                        // Each kept item starts with selectedQty zero, and if none remain the
                        // phase becomes an EmptyState saying everything was already returned.
                        field.value = field.value.copy(
                            phase = if (saleItems.isEmpty()) EmptyState(message = "Nothing on this sale can be refunded — all items already returned.") else EmptyValue,
                            receiptNo = sale.receiptNo,
                            lines = saleItems.map { saleItem -> RefundLineState(saleItem = saleItem, selectedQty = BigDecimal.ZERO) },
                            customerName = sale.customer
                        )
                    }
                }
                Unit
            }
            7 -> {
                val service = other as FiscalRetryService
                // The queue entry for `state` is inserted first, then purgeBefore runs with the
                // same value, and only then is a retry attempted with the current wall-clock time,
                // whose result is returned.
                service.dao.insertBatch(FiscalRetryQueueEntity(value = state))
                service.dao.purgeBefore(state)
                service.attemptFiscalRetry(state, System.currentTimeMillis())
            }
            8 -> {
                val viewModel = other as ShiftViewModel
                val stateFlow = viewModel.uiState
                val repository = viewModel.repo
                @Suppress("UNCHECKED_CAST")
                val result = withContext(Dispatchers.IO) { RemoteCallCoroutine(4, repository, state).run() } as Result2<ShiftReportBody>
                when (result) {
                    is Failure -> stateFlow.update { uiState ->
                        val error = result.error
                        // update applies the change against the latest state; as in case 1, a
                        // NETWORK error returns to Idle and other kinds show a retryable error.
                        uiState.copy(phase = if (error.kind == ErrorKind.NETWORK) Idle else ErrorState(message = error.message, technicalDetail = error.technicalDetail, retryable = true))
                    }
                    is Success -> stateFlow.update { uiState ->
                        val body = result.value
                        // The shift counts as closed exactly when the body has a closedAt value.
                        uiState.copy(phase = EmptyValue, body = body, closed = body.closedAt != null)
                    }
                }
                Unit
            }
            else -> (other as PrintJobWorker).api.getSaleDetail(state)
        }
    }
}
