package cart

import java.math.BigDecimal

/**
 * Fully-computed totals for the current cart state.
 */
data class CartTotals(
    val currency: String,
    val itemCount: Int,
    val quantityTotal: BigDecimal,
    val subtotalIncTax: BigDecimal,
    val lineDiscountTotal: BigDecimal,
    val transactionDiscountValue: BigDecimal,
    val grandTotalIncTax: BigDecimal,
    val taxTotal: BigDecimal,
    val netTotal: BigDecimal,
)
