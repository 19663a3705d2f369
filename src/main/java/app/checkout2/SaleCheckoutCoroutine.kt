/*
 * Runs one checkout save as a suspend function, and run only delegates to invoke. When the outbox
 * insert returns -1, the existing sale is looked up by clientUuid, its receipt number and date are
 * copied into saleIdRef and receiptRef, and the method returns. Otherwise the sale row is inserted
 * first, because its returned id keys every line and payment row. Stock deltas are applied next,
 * then nextSequence is called for the optional customer and for each entry in customers.
 */
package app.checkout2

import android.database.SQLException
import android.util.Log
import cart.Cart
import cart.CartTotals
import cart.DiscountType
import app.db.OutboxEntity
import app.db.SaleEntity
import app.db.SaleLineEntity as SaleLine
import app.db.SalePaymentEntity as SalePayment
import app.db.PrintJobEntity as SnapshotRepository
import zw.co.intuitone.pos.core.session.*
import java.math.BigDecimal
import java.time.Instant
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import app.receipt.ReceiptModel

/**
 * Enqueues the sale request in the outbox and, only when the enqueue actually
 * inserted a row, writes the provisional `sale` row, its lines, its payment
 * records, the stock journal and the snapshot rows. When the request was
 * already queued, the stored sale's receipt number and date go into the
 * out-params instead.
 */
class SaleCheckoutCoroutine(
    private val deps: CheckoutViewModel,
    private val saleRequest: OutboxEntity,
    private val sale: Cart,
    private val saleIdRef: Ref.ObjectRef<String?>,
    private val receiptRef: Ref.ObjectRef<ReceiptModel>,
    private val totals: CartTotals,
    private val state: CheckoutUiState,
    private val customer: SnapshotRepository?,
    private val customers: List<SnapshotRepository>,
) : suspend () -> Unit {
    suspend fun run() = invoke()

    override suspend fun invoke() {
        val s = deps.session
        val applied = state.plan.tenders
        // Only -1 is treated as already queued. Any other return value takes the path that writes
        // a new sale.
        val queued: Long = deps.outboxDao.insertProduct(saleRequest)
        if (queued != -1L) {
            // The paid total is the sum of every tender amount. For example, tenders of 20 and
            // 5.50 give 25.50.
            var paid = BigDecimal.valueOf(0L)
            for (t in applied) {
                paid = paid.add(t.amount)
            }
            val fiscalize = state.fiscalize
            // checkNotNull throws IllegalStateException if saleIdRef is still null. paymentStatus
            // is "paid" when the remaining due is zero or less and "partial" otherwise.
            val order = SaleEntity(
                clientUuid = sale.clientUuid,
                receiptNo = checkNotNull(saleIdRef.element),
                transactionDate = Instant.now().toString(),
                type = "sell",
                customerId = sale.customerId,
                customerName = sale.customerName,
                cashierId = s.userId,
                cashierName = s.userName,
                totalAmount = totals.grandTotalIncTax.toPlainString(),
                totalPaid = paid.toPlainString(),
                changeAmount = state.plan.totalChange().toPlainString(),
                paymentStatus = if (state.plan.remainingDue().signum() <= 0) "paid" else "partial",
                businessId = s.businessId,
                isFiscal = fiscalize,
                fiscalStatus = if (fiscalize) "PENDING" else null,
            )
            val saleId: Long = deps.saleDao.insertOrder(order)
            val lineItems = ArrayList<SaleLine>()
            for (i in sale.items) {
                // PERCENT maps to "percentage" and every other discount type to "fixed".
                // toPlainString keeps exponent notation out of the stored text.
                lineItems.add(SaleLine(saleId, i.productId, i.variationId, i.name, i.quantity.toPlainString(), i.unitPriceIncTax.toPlainString(), i.discount.amount.toPlainString(), if (i.discount.type === DiscountType.PERCENT) "percentage" else "fixed", i.discountedTotal.toPlainString(), i.taxRateId, i.taxAmount.toPlainString()))
            }
            deps.saleDao.insertOrderItems(lineItems)
            val payments = ArrayList<SalePayment>()
            for (t in applied) {
                // Each tender becomes one payment row, and its change is computed per tender by
                // changeDue.
                payments.add(SalePayment(0, saleId, t.methodKey, t.amount.toPlainString(), t.tendered.toPlainString(), t.changeDue().toPlainString(), t.altCurrencyCode, t.altCurrencyAmount?.toPlainString()))
            }
            deps.saleDao.insertOrderPayments(payments)
            // SQLException and CancellationException are rethrown, which stops the save. Any other
            // failure is only logged by class name, and the save continues.
            try {
                deps.stockProjector.applySaleDeltas(sale.clientUuid, sale)
            } catch (e: SQLException) {
                throw e
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Log.w("Checkout", "stock projection skipped: " + e.javaClass.simpleName)
            }
            if (customer != null) deps.database.inventoryDao().nextSequence(customer)
        } else {
            // A request that is already queued but has no local sale throws, rather than leaving
            // the receipt fields unchanged.
            val existing = deps.saleDao.findOrder(sale.clientUuid)
                ?: throw IllegalStateException("Outbox contains sale ${sale.clientUuid} without its local sale record")
            saleIdRef.element = existing.receiptNo
            // Only serverReceiptNo and dateIso are replaced; every other receipt field is kept.
            receiptRef.element = receiptRef.element.copy(serverReceiptNo = existing.receiptNo, dateIso = existing.transactionDate)
            return
        }
        // This loop is reached only on the insert path, because the duplicate branch has already
        // returned.
        for (snapshot in customers) {
            deps.database.inventoryDao().nextSequence(snapshot)
        }
    }
}
