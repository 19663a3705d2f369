/*
 * Records a cash drawer pay-in or pay-out after checking the session's capabilities. When the open
 * shift has a server id, the movement is posted to the server. When the shift exists only locally,
 * or the request fails with a network error, DrawerMovementLambda runs the local path instead.
 * Other server failures go back to the caller unchanged.
 */
package app.sync

import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import java.math.BigDecimal
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionRequest
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionResponseDto
import zw.co.intuitone.pos.core.session.hasAllCapabilities
import zw.co.intuitone.pos.core.session.permissions

/**
 * reference is sent as the request's clientUuid and is also passed to the local path, so both
 * routes carry the same id for the movement.
 */
class RecordDrawerTransactionJob(
    private val context: ShiftCloseRepository,
    private val reference: String,
    private val payIn: Boolean,
    private val amount: BigDecimal,
    private val reason: String,
    private val note: String,
) {
    suspend operator fun invoke(): Result2<DrawerTransactionResponseDto> {
        val session = context.session
        val prefs = context.prefs
        val names =
            arrayOf(
                "close_cash_register",
                "si.pos.sales.cash_mgmt.full",
            )
        // Access passes when the session has all capabilities or holds at least one of the two
        // names, so a session holding only close_cash_register is allowed.
        if (!session.hasAllCapabilities &&
            names.none { session.permissions.contains(it) }
        ) {
            return context.permissionDenied()
        }
        val settings = prefs.settings
        // The lambda is built from the settings read here but is invoked only on the local-shift
        // path or after a network failure.
        val replay = DrawerMovementLambda(context, reference, payIn, amount, reason, note, settings)
        val snapshot = prefs.settings

        // A shift that exists only locally cannot be posted yet, so the movement goes through the local path.
        if (snapshot.openShiftClientUuid != null && snapshot.openShiftId == null) {
            return replay()
        }

        val result: Result2<DrawerTransactionResponseDto> =
            try {
                // The BigDecimal amount is sent as a Double, so 10.10 goes out as the nearest
                // double, and payIn selects the movement string pay_in or pay_out.
                val response =
                    context.api.postDrawerTransaction(
                        DrawerTransactionRequest(
                            amount = amount.toDouble(),
                            movement = if (payIn) "pay_in" else "pay_out",
                            reason = reason,
                            note = note,
                            clientUuid = reference,
                        ),
                    )
                val body = response.body()
                val raw = response.raw()
                val status = raw.code
                if (raw.isSuccessful && body != null) {
                    Success(body)
                } else if (raw.isSuccessful) {
                    // This UNKNOWN failure is not a network error, so a successful response with
                    // an empty body is returned to the caller rather than replayed locally.
                    Failure(
                        ApiError(
                            kind = ErrorKind.UNKNOWN,
                            code = "empty_success_body",
                            message = "Something went wrong. Please try again.",
                            httpStatus = status,
                            retryable = true,
                            technicalDetail = "HTTP " + status +
                                " succeeded but the response body was null or did not match the expected shape.",
                        ),
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                // Thrown exceptions are mapped by ApiErrorMapper, and only errors it classifies as
                // NETWORK lead to the local replay below.
                Failure(ApiErrorMapper.fromThrowable(e))
            }

        // Network failures fall back to the local path; other failures are returned as they are.
        return when (result) {
            is Failure -> if (result.error.kind != ErrorKind.NETWORK) result else replay()
            is Success<*> -> result
        }
    }
}
