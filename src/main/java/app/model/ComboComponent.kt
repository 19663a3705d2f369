package app.model

import java.math.BigDecimal

/** One combo item: its variation, name, sku, price, quantity and unit. */
data class ComboComponent(
    val variationId: Long,
    val name: String,
    val sku: String?,
    val price: BigDecimal,
    val quantity: BigDecimal,
    val unitId: Long?,
)
