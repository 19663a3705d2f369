package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a row missing any key still decodes; a missing total becomes 0.0.
 */
@Serializable
data class InventoryHistoryRowDto(
    val id: Long? = null,
    val kind: String? = null,
    val type: String? = null,
    val ref: String? = null,
    val date: String? = null,
    val status: String? = null,
    val total: Double = 0.0,
    val supplier: String? = null,
    val location: String? = null,
    val user: String? = null,
)
