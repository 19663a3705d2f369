package app.sync

import kotlinx.serialization.json.JsonPrimitive

import app.db.OrderDao
import app.db.SaleEntity
import app.model.SaleHistoryDetail
import app.model.SaleHistoryItem
import app.model.SaleHistoryRow
import app.ui3.toBigDecimalOrZero
import java.math.BigDecimal
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import app.coroutine.RefundLineState

/** Reads sale history rows and single sale details. */
class SaleRepository(
    internal val api: PosApi,
    internal val saleDao: OrderDao,
    private val sessionStore: SessionStore,
) {
    /** Loads one sale by its id. */
    suspend fun fetchSale(saleId: Long): SaleHistoryDetail? {
        // Returns null without building details when no order matches.
        val sale = saleDao.findOrderById(saleId) ?: return null
        return loadSaleDetail(sale)
    }

    /** Loads one sale and builds its details. */
    suspend fun fetchLatestSale(businessId: Long): SaleHistoryDetail? {
        val sale = saleDao.findLatestOrder(businessId) ?: return null
        return loadSaleDetail(sale)
    }

    /** Runs the sale history query with filters for search text and date range. */
    suspend fun querySales(params: Map<String, String>): List<SaleHistoryRow> {
        // Missing filters become empty strings rather than null, and only the search text is
        // trimmed.
        val search = params["q"].orEmpty().trim()
        val startDate = params["start_date"].orEmpty()
        val endDate = params["end_date"].orEmpty()
        // Returns at most 200 rows for the session's business. Unsynced sales get the negated
        // local id, so local 7 becomes -7. The displayed number prefers the fiscal receipt, then
        // the invoice, then the receipt number.
        return saleDao.searchOrders(
            search,
            startDate,
            endDate,
            sessionStore.businessId,
            200,
        ).map { sale ->
            SaleHistoryRow(
                id = sale.serverTransactionId ?: -sale.id,
                receiptNo = sale.fiscalReceiptNo ?: sale.invoiceNo ?: sale.receiptNo,
                date = sale.transactionDate,
                // This till keeps its refunds as "refund" (its offline reports read them so); the
                // screens read the back end's "sell_return".
                type = if (sale.type == "refund") "sell_return" else sale.type,
                customerName = sale.customerName,
                cashierName = sale.cashierName,
                paymentMethod = null,
                total = sale.totalAmount.toBigDecimalOrZero(),
                paymentStatus = sale.paymentStatus,
                fiscalStatus = sale.fiscalStatus,
                localSyncStatus = sale.syncStatus,
                clientUuid = sale.clientUuid,
            )
        }
    }

    /** Builds the full sale details (header, items and payment info) from the local database. */
    suspend fun loadSaleDetail(sale: SaleEntity): SaleHistoryDetail {
        val items = saleDao.findOrderItems(sale.id)
        val payments = saleDao.findPendingItems(sale.id)
        // Each payment method appears once, comma-separated, so Cash, Cash, Card becomes "Cash,
        // Card", and no payments gives null. Details are always marked local. Item unit prices
        // stay zero; only the tax-inclusive price and the line total are read.
        return SaleHistoryDetail(
            id = sale.serverTransactionId ?: -sale.id,
            receiptNo = sale.fiscalReceiptNo ?: sale.invoiceNo ?: sale.receiptNo,
            date = sale.transactionDate,
            type = if (sale.type == "refund") "sell_return" else sale.type,
            customer = sale.customerName,
            total = sale.totalAmount.toBigDecimalOrZero(),
            method = payments.map { it.method }.distinct().joinToString(", ").ifBlank { null },
            fiscalStatus = sale.fiscalStatus,
            isFiscal = sale.isFiscal,
            fiscalReceiptNo = sale.fiscalReceiptNo,
            fiscalQrText = sale.qrText,
            fiscalVerificationCode = sale.verificationCode,
            fiscalDeviceSerial = null,
            paymentStatus = sale.paymentStatus,
            cashierName = sale.cashierName,
            totalPaid = sale.totalPaid.toBigDecimalOrZero(),
            localSyncStatus = sale.syncStatus,
            servedFromDevice = true,
            changeGiven = sale.changeAmount.toBigDecimalOrZero(),
            items = items.mapTo(ArrayList()) { item ->
                SaleHistoryItem(
                    sellLineId = item.id,
                    productId = item.productId,
                    variationId = item.variationId,
                    name = item.name,
                    qty = item.quantity.toBigDecimalOrZero(),
                    qtyReturned = BigDecimal.ZERO,
                    qtyRefundable = BigDecimal.ZERO,
                    price = item.unitPriceIncTax.toBigDecimalOrZero(),
                    lineTotal = item.lineTotal.toBigDecimalOrZero(),
                )
            },
        )
    }

    /** The lines of [sale] (the server's, else this till's copy) that can still be returned, none chosen yet. */
    fun refundableLines(sale: SaleHistoryDetail?): List<RefundLineState> =
        sale?.items.orEmpty()
            .filter { it.qtyRefundable.signum() > 0 }
            .map { RefundLineState(it, BigDecimal.ZERO) }

    /** The server's receipts for the same filters as [querySales], or null when it cannot be reached. */
    suspend fun searchReceipts(params: Map<String, String>): List<SaleHistoryRow>? = runCatching {
        val response = api.searchReceipts(params)
        check(response.isSuccessful)
        response.body()?.data.orEmpty().map { row ->
            SaleHistoryRow(row.id, row.fiscalReceiptNo ?: row.invoiceNo, row.transactionDate, row.type, row.customerName, row.cashierName,
                row.paymentMethod, (row.finalTotal as? JsonPrimitive)?.content?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                row.paymentStatus, row.fiscalStatus, null, row.clientUuid)
        }
    }.getOrNull()
}
