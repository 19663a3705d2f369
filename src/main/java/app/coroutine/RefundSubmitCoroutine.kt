/*
 * Records a refund for a sale after checking permissions. It inserts the outbox entry first, and
 * only when that insert does not return -1 does it write a refund sale, its item rows and, in
 * REFUND mode, a payment. The new sale's generated id ties the items and the payment to it.
 */
package app.coroutine

import app.sync.ReturnLine
import zw.co.intuitone.pos.core.session.*

import app.db.OutboxEntity
import app.db.SaleEntity
import app.db.SaleLineEntity
import app.db.SalePaymentEntity
import java.time.Instant

class RefundSubmitCoroutine(
    private val viewModel: SaleDetailViewModel,
    private val saleKey: OutboxEntity,
    private val saleNo: String,
    private val state: RefundUiState,
    private val mode: LineRemoveAction,
    private val receiptNo: String,
    private val lines: ArrayList<ReturnLine>,
) {
    suspend operator fun invoke() {
        // Users with all capabilities skip this check; everyone else needs at least one of the
        // three listed permissions, or error throws IllegalStateException.
        if (!viewModel.session.hasAllCapabilities &&
            arrayOf("access_sell_return", "access_own_sell_return", "si.pos.sales.refund.full")
                .none { it in viewModel.session.permissions }
        ) {
            error("You do not have permission to process returns.")
        }

        // A -1 result counts as not queued and skips every local refund write below.
        val queued =
            viewModel.outboxDao.insertProduct(saleKey) != -1L
        if (queued) {
            val isPaid = mode == LineRemoveAction.REFUND
            // Keeps only the last eight digits of the current epoch milliseconds, so the number
            // repeats every 100,000,000 ms.
            val refundReceiptNo =
                "R-" + Instant.now().toEpochMilli().toString().takeLast(8)
            val refundEntity =
                SaleEntity(
                    clientUuid = saleNo,
                    receiptNo = refundReceiptNo,
                    transactionDate = Instant.now().toString(),
                    type = "refund",
                    customerName = state.customerName,
                    cashierId = viewModel.session.userId.takeIf { it > 0 },
                    cashierName = viewModel.session.userName,
                    totalAmount = state.total.toPlainString(),
                    totalPaid = if (isPaid) state.total.toPlainString() else "0",
                    changeAmount = "0",
                    paymentStatus = if (isPaid) "paid" else "due",
                    returnParentId = state.saleId,
                    businessId = viewModel.session.businessId,
                )
            val refundSaleId = viewModel.saleDao.insertOrder(refundEntity)

            // Only lines with a positive quantity get rows, and each lineTotal is price times qty,
            // so 2.50 at qty 3 gives 7.50.
            viewModel.saleDao.insertOrderItems(
                state.lines
                    .filter { it.isQtyPositive }
                    .map { l ->
                        SaleLineEntity(
                            saleId = refundSaleId,
                            productId = l.item.productId,
                            variationId = l.item.variationId,
                            name = l.item.name,
                            quantity = l.qty.toPlainString(),
                            unitPriceIncTax = l.item.price.toPlainString(),
                            "0",
                            "fixed",
                            lineTotal = (l.item.price * l.qty).toPlainString(),
                            null,
                            "0",
                        )
                    },
            )

            if (mode == LineRemoveAction.REFUND) {
                val refundTotal = state.total.toPlainString()
                // The receiptNo parameter becomes the payment method, and amount and tendered both
                // equal the refund total, so change stays zero.
                viewModel.saleDao.insertOrderPayments(
                    listOf(
                        SalePaymentEntity(
                            saleId = refundSaleId,
                            method = receiptNo,
                            amount = refundTotal,
                            tendered = refundTotal,
                            change = "0",
                        ),
                    ),
                )
            }
        }
        // Runs even when the outbox insert returned -1, and takes the caller's lines rather than
        // state.lines.
        viewModel.stockProjector.processJournalEntries(saleNo, lines)
    }
}
