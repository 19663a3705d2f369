package app.sync

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import remote.api.PosApi as Services
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import kotlinx.coroutines.withContext
import zw.co.intuitone.pos.data.repository.ReprintRequestDto

class DuplicateReceiptApprovals(
    private val api: Services,
    private val io: CoroutineDispatcher = Dispatchers.IO,
) {

    /** The dispatcher the approval call runs on. */
    val dispatcher: CoroutineDispatcher get() = io

    /**
     * Asks the back end to number a duplicate of sale [saleId] (or, before the sale has a server id,
     * of [saleUuid]) with the cashier's [reason] and the approving manager ([approverId]). A reply
     * without a copy number is a refusal; a refusal code asks for a reason, a manager's approval
     * (only while no approver was given) or refuses; no connection means a copy cannot be numbered.
     */
    suspend fun authorize(saleId: Long?, reason: String?, approverId: Long?, saleUuid: String?): ActionCheck = withContext(io) {
        val request = ReprintRequestDto(saleId, reason?.trim()?.takeIf { it.isNotEmpty() }, approverId, if (saleId == null) saleUuid else null)
        val response = try {
            api.reprintReceipt(request)
        } catch (e: Throwable) {
            val error = ApiErrorMapper.fromThrowable(e)
            return@withContext unreachable(error.kind, error.message)
        }
        val body = response.body()
        if (response.isSuccessful && body != null) {
            val copyNumber = body.copyNumber
            return@withContext if (body.allowed && copyNumber != null) {
                AllowedResult(body.label ?: "DUPLICATE / COPY $copyNumber", copyNumber)
            } else {
                DeniedResult(body.code, body.message ?: "This duplicate receipt is not allowed.")
            }
        }
        val error = ApiErrorMapper.fromResponse(response)
        val code = error.code
        when {
            code == "REASON_REQUIRED" -> NeedsReason(error.message)
            approverId == null && code in managerOverrideCodes -> NeedsManagerResult(overrideMessages[code] ?: error.message)
            code in allOverrideCodes -> DeniedResult(code, overrideMessages[code] ?: error.message)
            code == "SALE_NOT_FOUND" -> Unavailable("The original receipt was already printed. This sale is still syncing; a duplicate can be authorised once it has synced (a few seconds).")
            else -> unreachable(error.kind, error.message)
        }
    }

    private fun unreachable(kind: ErrorKind, message: String): ActionCheck =
        if (kind == ErrorKind.NETWORK || kind == ErrorKind.SERVER) {
            Unavailable("Reprints need a connection so the copy can be numbered. Try again when online.")
        } else {
            Unavailable(message)
        }

    /**
     * Each code in allOverrideCodes has a message in overrideMessages, and managerOverrideCodes is
     * a subset of it. Keep all three in step when a code is added.
     */
    private companion object {
        internal val managerOverrideCodes =
            setOf("MANAGER_APPROVAL_REQUIRED", "DUPLICATE_LIMIT_REACHED")
        internal val allOverrideCodes = setOf(
            "MANAGER_APPROVAL_REQUIRED",
            "DUPLICATE_LIMIT_REACHED",
            "APPROVER_NOT_AUTHORISED",
            "OPERATOR_REQUIRED",
        )
        internal val overrideMessages =
            mapOf(
                "MANAGER_APPROVAL_REQUIRED" to "A manager must approve this duplicate receipt.",
                "DUPLICATE_LIMIT_REACHED" to
                        "A duplicate of this receipt was already printed. A manager must approve another copy.",
                "APPROVER_NOT_AUTHORISED" to
                        "The approving employee may not authorise duplicate receipts.",
                "OPERATOR_REQUIRED" to "Unlock the till with your PIN to reprint.",
            )
    }
}
