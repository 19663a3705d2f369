/*
 * Sends terminal unlock requests and restaurant actions to the back end, queuing actions in
 * restaurant_ops when they cannot go out at once. post sends an action directly only when no older
 * op is queued for the session's businessId (sessionExpiry). Otherwise it stores the op, and
 * replayPendingOps later sends the queue in one batch and settles each op by its op_uuid. The gate
 * mutex stops two replays from running together. unlockWithManagerApproval chains a manager PIN
 * check into a retry when the server asks for approval.
 */
package app.sync

import kotlinx.coroutines.sync.Mutex
import app.db.RestaurantOpDao
import app.db.RestaurantOpEntity
import app.network.ApiErrorMapper
import java.util.UUID
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import app.ui2.primitiveContent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.addJsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalResponse

class TerminalUnlockService(
    val api: PosApi,
    private val dao: RestaurantOpDao,
    private val session: SessionStore,
) {
    /**
     * Parser for stored op payloads; unknown keys are ignored and lenient input is accepted.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val gate = Mutex()

    /**
     * Keys in extras are written after user_id and pin, so an extras entry with either key
     * replaces it.
     */
    suspend fun requestUnlock(
        targetUserId: String,
        pin: String,
        extras: JsonObject,
    ): Result2<UnlockTerminalResponse> = withContext(Dispatchers.IO) {
        val body = buildJsonObject {
            put("user_id", targetUserId)
            put("pin", pin)
            extras.forEach { (key, value) -> put(key, value) }
        }
        api.unlockTerminal(body)
    }

    suspend fun unlockWithManagerApproval(
        targetUserId: String,
        targetPin: String,
        initialApproval: JsonObject,
        requestManagerPin: suspend (String?) -> String?,
    ): Result2<UnlockTerminalResponse> {
        var result = requestUnlock(targetUserId, targetPin, initialApproval)
        if (result !is Failure) return result
        // Only a Failure whose code is MANAGER_APPROVAL_REQUIRED or MANAGER_PIN_INVALID goes on to
        // ask for a manager; any other result is returned unchanged.
        if (result.error.code != "MANAGER_APPROVAL_REQUIRED" && result.error.code != "MANAGER_PIN_INVALID") return result

        // The prompt receives the server's message; a null reply from it ends the flow with the
        // original failure.
        val managerPin = requestManagerPin(result.error.message) ?: return result
        // The manager PIN is first sent alone with allow_manager_override, and the operator in
        // that reply supplies the manager id for the retry; if that call fails or has no operator,
        // the original failure is returned.
        val approvalPin = withContext(Dispatchers.IO) {
            api.unlockTerminal(
                buildJsonObject {
                    put("pin", managerPin)
                    put("allow_manager_override", true)
                }
            )
        }

        val manager = (approvalPin as? Success<UnlockTerminalResponse>)?.value?.operator ?: return result
        // Retry with the manager's id and PIN added to the original body under "approval".
        result = requestUnlock(
            targetUserId = targetUserId,
            pin = targetPin,
            extras = JsonObject(
                initialApproval + ("approval" to buildJsonObject {
                    put("manager_id", manager.userId)
                    put("pin", managerPin)
                })
            ),
        )
        // The retry's outcome is returned as is, with no second prompt; an approval entry already
        // in initialApproval was replaced, since Map plus keeps the right-hand value.
        return result
    }

    suspend fun unlockWithPin(pin: String) = withContext(Dispatchers.IO) {
        api.unlockTerminal(buildJsonObject { put("pin", pin) })
    }

    suspend fun fetchTerminalStatus(): Result2<*> = withContext(Dispatchers.IO) {
        TerminalUnlockLambda(1, this@TerminalUnlockService, "statuses").invokeSuspend()
    }

    /**
     * Counts at most LIMIT_SYNC (1000) rows, so a longer queue still reports 1000.
     */
    suspend fun countPendingSyncs(): Int = dao.fetchPending(sessionExpiry(), LIMIT_SYNC).size
    /** GET restaurant/{path} (bootstrap, orders/{id}, ...) for the signed-in operator. */
    @Suppress("UNCHECKED_CAST")
    suspend fun fetch(path: String): Result2<JsonObject> = withContext(Dispatchers.IO) {
        TerminalUnlockLambda(1, this@TerminalUnlockService, path).invokeSuspend() as Result2<JsonObject>
    }

    /**
     * POST restaurant/act/{action}/{target} for the signed-in operator. While older ops wait in
     * restaurant_ops, or when no answer comes (no line, a server fault), the op is kept there to be
     * replayed in order; a refusal is returned as it came.
     */
    suspend fun post(action: String, target: String?, payload: JsonObject): SaleResponse = withContext(Dispatchers.IO) {
        // The op is built first so the direct attempt and the queued copy share one op_uuid.
        val op = RestaurantOpEntity(UUID.randomUUID().toString(), sessionExpiry(), action, target, payload.toString(), sessionStartTime())
        // A direct send happens only when nothing is queued for this businessId; otherwise the new
        // op goes behind the older ones so order is kept.
        if (dao.pending(sessionExpiry(), 1).isEmpty()) {
            // op_uuid lets the back end drop a replay of an op it already applied.
            val body = JsonObject(payload + mapOf("op_uuid" to JsonPrimitive(op.opUuid), "operator_id" to JsonPrimitive(sessionStartTime())))
            val error = try {
                val response = api.postRestaurantPath("act/$action" + (target?.let { "/$it" } ?: ""), body)
                val answer = response.body()
                if (response.isSuccessful && answer != null) return@withContext DoneResult(answer)
                ApiErrorMapper.fromResponse(response)
            } catch (e: Throwable) {
                ApiErrorMapper.fromException(e)
            }
            // Only a non-retryable error that has an HTTP status counts as a refusal; any other
            // error falls through to queueing.
            if (!error.retryable && error.httpStatus != null) return@withContext RefusedResult(error)
        }
        dao.insert(op)
        // NetworkLostResult is returned both when the call failed and when it was skipped because
        // older ops were queued.
        NetworkLostResult
    }

    /**
     * POST restaurant/sync/replay: the ops kept in restaurant_ops go out in order, in one batch, and
     * each comes back accepted, conflict or refused by its op_uuid; the number accepted.
     */
    suspend fun replayPendingOps(): Int {
        val queue = dao
        val lock = gate
        // tryLock makes an overlapping call return 0 at once instead of waiting for the running
        // replay.
        if (!lock.tryLock()) return 0
        try {
            // At most 100 queued ops go into one batch; the rest wait for a later call.
            val ops = queue.pending(sessionExpiry(), 100)
            // Skip the batch while any op was attempted within the last minute
            if (ops.isEmpty() || ops.any { it.inflightAt > 0L && System.currentTimeMillis() - it.inflightAt < 60_000L }) return 0
            val body = buildJsonObject {
                put("operator_id", sessionStartTime())
                putJsonArray("ops") {
                    for (op in ops) {
                        addJsonObject {
                            put("type", op.type)
                            op.targetUuid?.let { put("uuid", it) }
                            put("op_uuid", op.opUuid)
                            op.operatorId?.let { put("operator_id", it.toLong()) }
                            // A stored payload that no longer parses is sent as an empty object
                            // rather than failing the batch.
                            put("data", runCatching { json.parseToJsonElement(op.dataJson) }.getOrElse { JsonObject(emptyMap()) })
                        }
                    }
                }
            }
            val result = try {
                val response = api.postRestaurantPath("sync/replay", body)
                val data = response.body()
                if (response.isSuccessful && data != null) {
                    Success(data)
                } else if (response.isSuccessful) {
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            "empty_success_body",
                            "Something went wrong. Please try again.",
                            response.code(),
                            true,
                            debugMessage = "HTTP " + response.code() + " succeeded but the response body was null or did not match the expected shape."
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (e: Throwable) {
                Failure(ApiErrorMapper.fromThrowable(e))
            }
            // A failed call ends with 0 and leaves every op queued as it was.
            val payload = (result as? Success<*>)?.value as JsonObject? ?: return 0
            val results = payload["results"] as? JsonArray ?: emptyList()
            // Result rows are keyed by op_uuid; an op with no matching row stays queued, and if
            // op_uuids repeat, the last row wins.
            val byOpUuid = results.map { it.jsonObject }.associateBy { it.getStringField("op_uuid") }
            var accepted = 0
            for (op in ops) {
                val row = byOpUuid[op.opUuid] ?: continue
                val status = row.getStringField("status")
                // The reason code comes from code, or from error when code is absent.
                val code = row.getStringField("code") ?: row.getStringField("error")
                // Order matters: IN_PROGRESS is tested before EXISTS/ALREADY, so a conflict with
                // "IN_PROGRESS_EXISTS" gives KEEP, while "ORDER_ALREADY_CLOSED" counts as
                // accepted; any other status, or a conflict with no code, is refused.
                val decision = when {
                    status == null -> ReplayDecision.KEEP
                    status == "conflict" && code != null && code.contains("IN_PROGRESS", ignoreCase = true) -> ReplayDecision.KEEP
                    status == "accepted" -> ReplayDecision.ACCEPTED
                    status == "conflict" && code != null &&
                        (code.contains("EXISTS", ignoreCase = true) || code.contains("ALREADY", ignoreCase = true)) -> ReplayDecision.ACCEPTED
                    else -> ReplayDecision.REFUSED
                }
                when (decision) {
                    ReplayDecision.ACCEPTED -> {
                        queue.markDone(op.opUuid)
                        accepted++
                    }
                    ReplayDecision.KEEP -> {}
                    // The stored conflict text is the row's message, else its code, else an empty
                    // string; unlike the decision above, this does not fall back to error.
                    ReplayDecision.REFUSED -> queue.markConflict(op.opUuid, row.getStringField("message") ?: row.getStringField("code").orEmpty())
                }
            }
            return accepted
        } finally {
            // Released in finally, so an exception thrown during the batch does not leave the gate
            // held and turn every later replay into a 0.
            lock.unlock(null)
        }
    }

    /**
     * Queued ops are scoped by the session's businessId, and request bodies carry its userId as
     * operator_id.
     */
    fun sessionExpiry() = session.state.value.businessId
    fun sessionStartTime() = session.state.value.userId

    /**
     * Null when the field is missing, JSON null, an object or an array.
     */
    private fun JsonObject.getStringField(field: String): String? {
        return this[field]?.let { (it as? JsonPrimitive)?.contentOrNull }
    }

    companion object {
        private const val LIMIT_SYNC = 1000

        // Readers of the restaurant JSON: a missing, null or non-primitive value gives null (0.0
        // for amounts, an empty list for arrays).
        fun stringOf(element: JsonElement?): String? = primitiveContent(element)

        /**
         * Whole numbers parse directly; others go through Double and are truncated, so "12.9"
         * gives 12 and "abc" gives null.
         */
        fun longOf(element: JsonElement?): Long? = stringOf(element)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

        /**
         * "abc" or a missing value gives 0.0.
         */
        fun doubleOf(element: JsonElement?): Double = stringOf(element)?.toDoubleOrNull() ?: 0.0

        /**
         * Non-object entries are dropped, and anything that is not an array gives an empty list.
         */
        fun objects(element: JsonElement?): List<JsonObject> = (element as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()
    }
}

/**
 * Outcome of one replayed op: ACCEPTED marks it done, KEEP leaves it queued, REFUSED marks it as a
 * conflict.
 */
private enum class ReplayDecision { ACCEPTED, KEEP, REFUSED }
