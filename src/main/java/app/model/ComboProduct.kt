package app.model

import java.math.BigDecimal

/** A combo product with its own variation and price. */
data class ComboProduct(
    val productId: Long,
    val name: String,
    val type: String,
    val ownVariationId: Long?,
    val ownPrice: BigDecimal,
)
