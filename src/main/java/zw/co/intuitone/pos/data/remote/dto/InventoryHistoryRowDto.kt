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
) {
    /** The row's title in the stock movement list: its reference, type and date. */
    val itemName: String get() = listOfNotNull(ref ?: id?.let { "#$it" }, type, date).joinToString(" \u00b7 ")

    /** The movement's total, as the list shows it beside the currency symbol. */
    val qty_on_hand: String get() = String.format(java.util.Locale.US, "%,.2f", total)
}
