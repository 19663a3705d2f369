/*
 * Holds one sale line's refund quantity, where zero means the line is left out; withQty returns a
 * changed copy.
 */
package app.coroutine

import app.model.SaleHistoryItem
import java.math.BigDecimal

// ── Form state ────────────────────────────────────────────────────────────────

data class RefundLineState(
    val item: SaleHistoryItem,
    val qty: BigDecimal, // 0 = excluded from return
) {
    fun withQty(q: BigDecimal) = copy(qty = q)

    val isQtyPositive: Boolean get() = qty > BigDecimal.ZERO
}
