package app.sync

import app.model.ReportResult
import java.math.BigDecimal
import zw.co.intuitone.pos.core.session.businessId

suspend fun OfflineReportBuilder.dailySalesReport(
    from: String,
    to: String,
    saleId: String
): ReportResult {
    val sales = filterBySaleId(
        saleDao.searchOrdersByCustomer(
            from,
            to,
            session.businessId,
            "sell"
        ),
        saleId
    )
    val days = sales
        .groupBy { it.transactionDate.take(10) }
        .toSortedMap()
        .map { (date, list) ->
            listOf(
                date,
                list.size.toString(),
                formatAmount(list.fold(BigDecimal.ZERO) { acc, s -> acc + parseAmount(s.totalAmount) })
            )
        }
    return buildSummary("Daily sales (offline)", sales.size, days, listOf("Date", "Txns", "Net sales"))
}

suspend fun OfflineReportBuilder.cashierSalesReport(
    from: String,
    to: String,
    saleId: String
): ReportResult {
    val sales = filterBySaleId(
        saleDao.searchOrdersByCustomer(
            from,
            to,
            session.businessId,
            "sell"
        ),
        saleId
    )
    val rows = sales
        .groupBy { (it.cashierId?.toString() ?: "—") to (it.cashierName ?: "Unassigned") }
        .map { (key, list) ->
            key.second to
                    list.fold(BigDecimal.ZERO) { acc, s -> acc + parseAmount(s.totalAmount) }
        }
        .sortedByDescending { it.second }
        .map { (name, net) -> listOf(name, formatAmount(net)) }
    return buildSummary("Sales by cashier (offline)", sales.size, rows, listOf("Cashier", "Net sales"))
}
