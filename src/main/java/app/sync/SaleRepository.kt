package app.sync

import app.db.OrderDao
import app.db.SaleEntity
import app.model.SaleHistoryDetail
import app.model.SaleHistoryItem
import app.model.SaleHistoryRow
import app.ui3.toBigDecimalOrZero
import java.math.BigDecimal
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore

/** Reads sale history rows and single sale details. */
class SaleRepository(
    private val api: PosApi,
    private val saleDao: OrderDao,
    private val sessionStore: SessionStore,
) {
    /** Loads one sale by its id. */
    suspend fun fetchSale(saleId: Long): SaleHistoryDetail? {
        // Returns null without building details when no order matches.
        val sale = saleDao.findLatestOrder(saleId) ?: return null
        return loadSaleDetail(sale)
    }

    /** Loads one sale and builds its details. */
    suspend fun fetchLatestSale(businessId: Long): SaleHistoryDetail? {
        val sale = saleDao.findOrderById(businessId) ?: return null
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
            search = search,
            startDate = startDate,
            endDate = endDate,
            businessId = sessionStore.businessId,
            limit = 200,
        ).map { sale ->
            SaleHistoryRow(
                id = sale.serverTransactionId ?: -sale.id,
                invoiceNo = sale.fiscalReceiptNo ?: sale.invoiceNo ?: sale.receiptNo,
                transactionDate = sale.transactionDate,
                type = sale.type,
                customerName = sale.customerName,
                cashierName = sale.cashierName,
                paymentSummary = null,
                totalAmount = sale.totalAmount.toBigDecimalOrZero(),
                paymentStatus = sale.paymentStatus,
                fiscalStatus = sale.fiscalStatus,
                syncStatus = sale.syncStatus,
                clientUuid = sale.clientUuid,
            )
        }
    }

    /** Builds the full sale details (header, items and payment info) from the local database. */
    suspend fun loadSaleDetail(sale: SaleEntity): SaleHistoryDetail {
        val items = saleDao.findPendingItems(sale.id)
        val payments = saleDao.findOrderItems(sale.id)
        // Each payment method appears once, comma-separated, so Cash, Cash, Card becomes "Cash,
        // Card", and no payments gives null. Details are always marked local. Item unit prices
        // stay zero; only the tax-inclusive price and the line total are read.
        return SaleHistoryDetail(
            id = sale.serverTransactionId ?: -sale.id,
            invoiceNo = sale.fiscalReceiptNo ?: sale.invoiceNo ?: sale.receiptNo,
            transactionDate = sale.transactionDate,
            type = sale.type,
            customerName = sale.customerName,
            totalAmount = sale.totalAmount.toBigDecimalOrZero(),
            paymentSummary = payments.map { it.method }.distinct().joinToString(", ").ifBlank { null },
            fiscalStatus = sale.fiscalStatus,
            isFiscal = sale.isFiscal,
            fiscalReceiptNo = sale.fiscalReceiptNo,
            fiscalQrText = sale.fiscalQrText,
            fiscalVerificationCode = sale.verificationCode,
            fiscalReceiptData = null,
            paymentStatus = sale.paymentStatus,
            cashierName = sale.cashierName,
            totalPaid = sale.totalPaid.toBigDecimalOrZero(),
            syncStatus = sale.syncStatus,
            isLocal = true,
            changeReturn = sale.changeAmount.toBigDecimalOrZero(),
            items = items.map { item ->
                SaleHistoryItem(
                    id = item.id,
                    productId = item.productId,
                    variationId = item.variationId,
                    productName = item.name,
                    quantity = item.quantity.toBigDecimalOrZero(),
                    unitPrice = BigDecimal.ZERO,
                    unitPriceBeforeDiscount = BigDecimal.ZERO,
                    unitPriceIncTax = item.unitPriceIncTax.toBigDecimalOrZero(),
                    lineTotal = item.lineTotal.toBigDecimalOrZero(),
                )
            },
        )
    }
}
