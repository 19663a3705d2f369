package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.json.JsonElement

/**
 * An absent key decodes as an empty list. Entries stay raw JSON of any shape.
 */
@Serializable
data class DeletedDto(
    @SerialName("products") val products: List<JsonElement> = emptyList(),
    @SerialName("categories") val categories: List<JsonElement> = emptyList(),
    @SerialName("customers") val customers: List<JsonElement> = emptyList(),
)
