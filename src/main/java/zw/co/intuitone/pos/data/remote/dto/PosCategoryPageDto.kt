/*
 * Decodes one category page, and a missing key gives success true and no categories.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

@Serializable
data class PosCategoryPageDto(
    val success: Boolean = true,
    val categories: List<PosCategoryRowDto> = emptyList(),
)
