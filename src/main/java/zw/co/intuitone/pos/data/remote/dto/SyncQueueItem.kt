/*
 * Holds one queued change for sync: a type tag, identifiers for the item, client, terminal and
 * device, its original timestamp, a hash, a signature, and the payload as raw JSON.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * Camel-case properties map to snake_case keys; a missing schema version decodes as 1.
 */
@Serializable
data class SyncQueueItem(
    val type: String,
    @SerialName("client_uuid") val clientUuid: String,
    @SerialName("queue_item_uuid") val queueItemUuid: String,
    @SerialName("terminal_uuid") val terminalUuid: String,
    @SerialName("device_uuid") val deviceUuid: String,
    @SerialName("original_timestamp") val originalTimestamp: String,
    @SerialName("payload_schema_version") val payloadSchemaVersion: Int = 1,
    @SerialName("payload_hash") val payloadHash: String,
    @SerialName("device_signature") val deviceSignature: String,
    val data: JsonObject
)
