package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive

/**
 * One product variation row decoded from JSON. Price, cost, quantities and the stock flag are kept
 * as raw JsonElement so that numbers, strings or booleans all decode, and the getters below turn
 * them into text.
 */
@Serializable
data class PosProductRowDto(
    @SerialName("product_id") val productId: Long,
    @SerialName("variation_id") val variationId: Long,
    val name: String,
    val sku: String? = null,
    @SerialName("sub_sku") val subSku: String? = null,
    @SerialName("category_id") val categoryId: Long? = null,
    @SerialName("category_name") val categoryName: String? = null,
    @SerialName("brand_name") val brandName: String? = null,
    @SerialName("unit_name") val unitName: String? = null,
    @SerialName("allow_decimal") val allowDecimal: Boolean = false,
    val type: String? = null,
    @SerialName("sell_price_inc_tax") val sellPriceRaw: JsonElement? = null,
    @SerialName("last_purchase_cost") val costRaw: JsonElement? = null,
    @SerialName("qty_available") val qtyAvailableRaw: JsonElement? = null,
    @SerialName("enable_stock") val enableStockRaw: JsonElement? = null,
    @SerialName("alert_quantity") val alertQuantityRaw: JsonElement? = null,
    @SerialName("tax_rate_id") val taxRateId: Long? = null,
    @SerialName("image") val imageUrl: String? = null,
    val active: Boolean = true,
) {
    /**
     * Returns the primitive's text unchanged, so 12.5 gives "12.5" and "12.50" stays "12.50". It
     * is null when the field is missing, JSON null, an object or an array.
     */
    fun getSellPrice(): String? = sellPriceRaw?.extractString()

    fun getCost(): String? = costRaw?.extractString()

    fun getQtyAvailable(): String? = qtyAvailableRaw?.extractString()

    fun getAlertQuantity(): String? = alertQuantityRaw?.extractString()

    /**
     * Only a content of "1" or "true" in any case counts, so 1, "1" and TRUE give true, while 0,
     * "yes", JSON null and a missing field give false.
     */
    fun isEnableStock(): Boolean = enableStockRaw?.extractString()?.lowercase() in setOf("1", "true")

    /**
     * JsonNull is itself a JsonPrimitive whose content is "null", so it is checked separately.
     */
    private companion object {
        /** Content of a JSON primitive; null for JSON null or non-primitive elements. */
        fun JsonElement?.extractString(): String? =
            when (this) {
                is JsonPrimitive -> if (this is JsonNull) null else content
                else -> null
            }
    }
}
