package app.sync

import kotlinx.coroutines.sync.Mutex
import app.db.RestaurantOpDao
import app.db.RestaurantOpEntity
import app.network.ApiErrorMapper
import java.util.UUID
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
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.put
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalResponse

class TerminalUnlockService(
    val api: PosApi,
    private val dao: RestaurantOpDao,
    private val session: SessionStore,
) {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val gate = Mutex()

    suspend fun requestUnlock(
        targetUserId: String,
        pin: String,
        extras: JsonObject,
    ): Result2<UnlockTerminalResponse> = withContext(Dispatchers.IO) {
        val body = buildJsonObject {
            put("user_id", targetUserId)
            put("pin", pin)
            // Extras are written after user_id and pin, so an extra with either key replaces that
            // value.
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
        // Only these two refusal codes lead to a manager prompt; any other result is returned
        // unchanged.
        if (result.error.code != "MANAGER_APPROVAL_REQUIRED" && result.error.code != "MANAGER_PIN_INVALID") return result

        // A null PIN from the prompt ends the flow and returns the first refusal.
        val managerPin = requestManagerPin(result.error.message) ?: return result
        val approvalPin = withContext(Dispatchers.IO) {
            // The manager request carries only the manager PIN; the manager id is taken from the
            // response's operator.
            api.unlockTerminal(
                buildJsonObject {
                    put("pin", managerPin)
                    put("allow_manager_override", true)
                }
            )
        }

        // If the manager request fails or has no operator, the original refusal is returned, not
        // the manager's error.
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
        return result
    }

    suspend fun unlockWithPin(pin: String) = withContext(Dispatchers.IO) {
        api.unlockTerminal(buildJsonObject { put("pin", pin) })
    }

    suspend fun fetchTerminalStatus(): Result2<*> = withContext(Dispatchers.IO) {
        TerminalUnlockLambda(1, this@TerminalUnlockService, "statuses").invokeSuspend()
    }

    /**
     * The fetch is capped at LIMIT_SYNC rows, so any larger backlog counts as 1000.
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
        val op = RestaurantOpEntity(UUID.randomUUID().toString(), sessionExpiry(), action, target, payload.toString(), sessionStartTime())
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
            if (!error.retryable && error.httpStatus != null) return@withContext RefusedResult(error)
        }
        dao.insert(op)
        NetworkLostResult
    }

    fun sessionExpiry() = session.state.value.businessId
    fun sessionStartTime() = session.state.value.userId

    private fun JsonObject.getStringField(field: String): String? {
        return this[field]?.let { (it as? JsonPrimitive)?.contentOrNull }
    }

    companion object {
        private const val LIMIT_SYNC = 1000

        // Readers of the restaurant JSON: a missing, null or non-primitive value gives null (0.0
        // for amounts, an empty list for arrays).
        fun stringOf(element: JsonElement?): String? = primitiveContent(element)

        fun longOf(element: JsonElement?): Long? = stringOf(element)?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }

        fun doubleOf(element: JsonElement?): Double = stringOf(element)?.toDoubleOrNull() ?: 0.0

        fun objects(element: JsonElement?): List<JsonObject> = (element as? JsonArray)?.filterIsInstance<JsonObject>().orEmpty()
    }
}
