/*
 * Holds one line of a sale as decoded from JSON by kotlinx.serialization, mapping snake_case keys
 * onto Kotlin properties.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only sell_line_id must be present in the JSON; any other missing key falls back to null or to
 * zero for quantities and amounts.
 */
@Serializable
data class SaleDetailItemDto(
    @SerialName("sell_line_id") val sellLineId: Long,
    @SerialName("product_id") val productId: Long? = null,
    @SerialName("variation_id") val variationId: Long? = null,
    val name: String? = null,
    val qty: Double = 0.0,
    @SerialName("qty_returned") val qtyReturned: Double = 0.0,
    @SerialName("qty_refundable") val qtyRefundable: Double = 0.0,
    val price: Double = 0.0,
    @SerialName("line_total") val lineTotal: Double = 0.0,
)
