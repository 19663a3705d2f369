/*
 * Sends a terminal unlock request for cardNumber and returns the body as Success, or a Failure
 * mapped from the HTTP status or a thrown error. bloodType selects the endpoint: 0 posts an
 * UnlockTerminalRequest, and any other value calls getRestaurantPath with a map whose operator_id
 * is owner.sessionStartTime() as a string.
 */
package app.sync

import app.shared.ApiError
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest
import app.shared.Failure
import app.shared.Result2
import app.shared.Success

internal class TerminalUnlockLambda(
    private val bloodType: Int,
    private val owner: TerminalUnlockService,
    private val cardNumber: String,
) {
    suspend fun invokeSuspend(): Result2<*> {
        return try {
            val response =
                if (bloodType == 0) {
                    owner.api.unlockTerminal(UnlockTerminalRequest(cardNumber))
                } else {
                    owner.api.getRestaurantPath(
                        cardNumber,
                        mapOf(
                            "operator_id" to owner.sessionStartTime().toString(),
                        ),
                    )
                }
            val body = response.body()
            val httpStatus = response.code()
            // A 2xx with a null body becomes a retryable UNKNOWN failure that keeps the HTTP
            // status, while a non-2xx response goes through ApiErrorMapper.
            if (response.isSuccessful && body != null) {
                Success(body)
            } else if (response.isSuccessful) {
                Failure(
                    ApiError(
                        ErrorKind.UNKNOWN,
                        "empty_success_body",
                        "Something went wrong. Please try again.",
                        httpStatus,
                        true,
                        technicalDetail = "HTTP $httpStatus succeeded but the response body was null or did not match the expected shape.",
                    ),
                )
            } else {
                Failure(ApiErrorMapper.fromResponse(response))
            }
        } catch (ex: Throwable) {
            Failure(ApiErrorMapper.fromException(ex))
        }
    }
}
