/*
 * A scale barcode reading gives an item code plus either a weight in kg or a price.
 */
package pos.model

import java.math.BigDecimal

data class Weighed(
    val itemCode: String,
    val quantityKg: BigDecimal?,
    val priceOverride: BigDecimal?,
)
