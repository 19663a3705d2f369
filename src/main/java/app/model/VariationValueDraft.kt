package app.model

import java.math.BigDecimal

/**
 * sellPriceIncTax has no default, so every caller must pass it, even as null.
 */
data class VariationValueDraft(
    val value: String,
    val subSku: String?,
    val defaultPurchasePrice: BigDecimal? = null,
    val dppIncTax: BigDecimal? = null,
    val profitPercent: BigDecimal? = null,
    val defaultSellPrice: BigDecimal? = null,
    val sellPriceIncTax: BigDecimal?,
) {
    /** A value with no purchase or profit figures, as the Java editor actions create it. */
    constructor(value: String, subSku: String?, sellPriceIncTax: BigDecimal?) :
        this(value, subSku, null, null, null, null, sellPriceIncTax)
}
