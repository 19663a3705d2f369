package app.ui2

import androidx.compose.runtime.Composable
import app.forms.ButtonStyle
import app.model.ProductSummary
import java.math.BigDecimal

/**
 * A product's stock as a badge: out of stock, low stock (at or below its alert quantity) or the
 * quantity on hand; nothing for products whose stock isn't tracked.
 */
@Composable
fun ProductStockBadge(product: ProductSummary) {
    if (!product.enableStock) return
    val quantity = product.qtyAvailable.stripTrailingZeros().toPlainString()
    when {
        product.isOutOfStock -> StatusBadge("Out of stock", ButtonStyle.DANGER)
        product.qtyAvailable <= (product.alertQuantity ?: BigDecimal.ZERO) ->
            StatusBadge("Low stock $quantity", ButtonStyle.WARNING)
        else -> StatusBadge("Stock $quantity", ButtonStyle.POSITIVE)
    }
}
