package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Rows stay raw JSON with no fixed shape; missing data decodes as empty.
 */
@Serializable
data class InventoryHistoryDto(
    val success: Boolean = true,
    val data: List<JsonElement> = emptyList()
)
