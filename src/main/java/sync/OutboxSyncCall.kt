/*
 * Sends the outbox rows and the since value in one sync request and turns every outcome into a
 * Result2: the server's per-row results when the response succeeds with a body, otherwise an
 * ApiError mapped from the response, or from the exception if the call throws.
 */
package sync

import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlin.coroutines.cancellation.CancellationException
import remote.api.PosApi
import zw.co.intuitone.pos.data.remote.dto.SyncQueueItem
import zw.co.intuitone.pos.data.remote.dto.SyncRequest
import zw.co.intuitone.pos.data.remote.dto.SyncResultDto

/**
 * Sends outbox rows through [PosApi.syncData] (POST api/pos/sync) and gives the server's answer per
 * row, or the mapped error when the request fails or the body is missing.
 */
internal suspend fun PosApi.syncOutbox(queue: List<SyncQueueItem>, since: String?): Result2<List<SyncResultDto>> =
    try {
        val response = syncData(SyncRequest(queue, since))
        val body = response.body()
        when {
            response.isSuccessful && body != null -> Success(body.results)
            // A successful response with no body still fails, as an UNKNOWN error that carries the
            // HTTP code.
            response.isSuccessful -> Failure(
                ApiError(
                    ErrorKind.UNKNOWN,
                    "empty_success_body",
                    "Something went wrong. Please try again.",
                    response.code(),
                    true,
                    technicalDetail = "HTTP ${response.code()} succeeded but the response body was null.",
                ),
            )
            else -> Failure(ApiErrorMapper.fromResponse(response))
        }
    } catch (e: CancellationException) {
        // Cancellation has to escape, or the Throwable catch below would turn it into a Failure.
        throw e
    } catch (e: Throwable) {
        Failure(ApiErrorMapper.fromThrowable(e))
    }
