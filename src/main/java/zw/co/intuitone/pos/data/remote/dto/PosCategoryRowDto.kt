/*
 * Decodes one category row from JSON, mapping the snake_case keys onto these properties.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If a key is absent, parent_id and short_code decode as null and product_count as 0.
 */
@Serializable
data class PosCategoryRowDto(
    val id: Long,
    val name: String,
    @SerialName("parent_id") val parentId: Long? = null,
    @SerialName("short_code") val shortCode: String? = null,
    @SerialName("product_count") val productCount: Int = 0,
)
