/*
 * One cart line as a serializable value: product and variation ids, price, quantity, tax,
 * discount, stock and promotion data, with amounts and quantities held as strings.
 */
package zw.co.intuitone.pos.domain.cart

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The serial name differs from this class's real path, and the defaulted fields at the end may be
 * absent when decoding.
 */
@Serializable
@SerialName("zw.co.intuitone.pos.domain.cart.CartSerialization.ItemDto")
data class ItemDto(
    val lineId:               String,
    val productId:            Long,
    val variationId:          Long,
    val name:                 String,
    val unitPriceIncTax:      String,
    val quantity:             String,
    val taxRatePercent:       String,
    val discAmount:           String,
    val discType:             String,
    val note:                 String?,
    val originalUnitPrice:    String?,
    val priceOverrideReason:  String?,
    val enableStock:          Boolean,
    val qtyAvailable:         String,
    val taxRateId:            Long?   = null,
    val productType:          String? = null,
    val promoId:              Long?   = null,
    val promoName:            String? = null,
    val promoType:            String? = null,
    val promoAmount:          String? = null,
)
