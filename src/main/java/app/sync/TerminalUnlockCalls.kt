package app.sync

import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlinx.serialization.json.JsonObject
import kotlin.coroutines.cancellation.CancellationException
import remote.api.PosApi
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalResponse

/**
 * POST terminal/unlock with [body], as the unlock flows call it: the server's answer, or the mapped
 * error when the request fails or the body is missing.
 */
internal suspend fun PosApi.unlockTerminal(body: JsonObject): Result2<UnlockTerminalResponse> =
    try {
        val response = unlockTerminalWith(body)
        val answer = response.body()
        when {
            response.isSuccessful && answer != null -> Success(answer)
            response.isSuccessful -> Failure(
                ApiError(ErrorKind.UNKNOWN, "empty_success_body", "Something went wrong. Please try again.", response.code(), true,
                    technicalDetail = "HTTP ${response.code()} succeeded but the response body was null."),
            )
            else -> Failure(ApiErrorMapper.fromResponse(response))
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        Failure(ApiErrorMapper.fromThrowable(e))
    }
