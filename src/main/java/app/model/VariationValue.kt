package app.model

import java.math.BigDecimal

/** A single variation (concrete SKU option) with its price/stock. */
data class VariationValue(
    val variationId: Long,
    val value: String?,
    val subSku: String?,
    val price: BigDecimal,
    val priceExcTax: BigDecimal,
    val cost: BigDecimal,
    val stock: BigDecimal,
)
