package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * Rows stay raw JSON with no fixed shape; missing data decodes as empty.
 */
@Serializable
data class InventoryHistoryDto(
    val success: Boolean = true,
    val data: List<JsonElement> = emptyList()
) {
    /** The rows read as movements; keys a row lacks take their defaults. */
    val movements: List<InventoryHistoryRowDto>
        get() = data.map { Json { ignoreUnknownKeys = true }.decodeFromJsonElement(InventoryHistoryRowDto.serializer(), it) }
}
