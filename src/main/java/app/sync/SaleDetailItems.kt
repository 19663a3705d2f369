package app.sync

import app.model.SaleHistoryItem
import java.math.BigDecimal
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

private fun JsonObject.text(vararg keys: String): String? =
    keys.firstNotNullOfOrNull { key -> (this[key] as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content }

/**
 * One line of the server's sale detail. Amounts are read from their text, so the printed digits
 * are kept; what was not returned yet is refundable unless the server says otherwise, and a line
 * with no name shows a dash.
 */
internal fun saleHistoryItem(element: JsonElement): SaleHistoryItem {
    val item = element as? JsonObject ?: JsonObject(emptyMap())
    fun amount(vararg keys: String) = item.text(*keys)?.toBigDecimalOrNull()
    val qty = amount("qty", "quantity") ?: BigDecimal.ZERO
    val returned = amount("qty_returned") ?: BigDecimal.ZERO
    return SaleHistoryItem(
        sellLineId = item.text("sell_line_id", "id")?.toLongOrNull() ?: 0L,
        productId = item.text("product_id")?.toLongOrNull() ?: 0L,
        variationId = item.text("variation_id", "variant_id")?.toLongOrNull() ?: 0L,
        name = item.text("name", "product_name") ?: "\u2014",
        qty = qty,
        qtyReturned = returned,
        qtyRefundable = amount("qty_refundable") ?: (qty - returned).max(BigDecimal.ZERO),
        price = amount("price", "unit_price") ?: BigDecimal.ZERO,
        lineTotal = amount("line_total") ?: BigDecimal.ZERO,
    )
}
