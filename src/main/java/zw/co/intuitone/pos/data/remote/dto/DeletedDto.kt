package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * An absent key decodes as an empty list. Entries are the ids of the deleted records.
 */
@Serializable
data class DeletedDto(
    @SerialName("products") val products: List<Long> = emptyList(),
    @SerialName("categories") val categories: List<Long> = emptyList(),
    @SerialName("customers") val customers: List<Long> = emptyList(),
)
