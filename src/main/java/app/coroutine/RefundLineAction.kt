/*
 * A callable that applies one tap to a single refund line, picked by kind: 0 toggles the line in
 * or out, 1 lowers its quantity by one and any other value raises it by one. The toggle rewrites
 * the view model's state directly, while the steps go through setLineQuantity.
 */
package app.coroutine

import app.model.*

import java.math.BigDecimal

class RefundLineAction(
    val viewModel: SaleDetailViewModel,
    val line: RefundLineState,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // Toggle the line between excluded and its full refundable quantity
                val sellLineId = line.item.sellLineId
                viewModel._state.value =
                    viewModel._state.value.copy(
                        lines =
                            viewModel._state.value.lines.map { l ->
                                if (l.item.sellLineId != sellLineId) {
                                    l
                                } else {
                                    l.withQty(
                                        if (l.isQtyPositive) {
                                            BigDecimal.ZERO
                                        } else {
                                            l.item.qtyRefundable
                                        },
                                    )
                                }
                            },
                    )
            }
            // The step works from the qty held in line when this action was built, not from the
            // current state, so qty 3 becomes 2.
            1 ->
                viewModel.setLineQuantity(
                    line.item.sellLineId,
                    line.qty.subtract(BigDecimal.ONE),
                )
            else ->
                viewModel.setLineQuantity(
                    line.item.sellLineId,
                    line.qty.add(BigDecimal.ONE),
                )
        }
    }
}
