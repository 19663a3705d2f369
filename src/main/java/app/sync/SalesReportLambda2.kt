/*
 * Builds offline sales reports from the sales stored for the session's business within a from–to
 * range, narrowing each result with filterBySaleId. Sale headers come from searchOrdersByCustomer
 * by type ("sell" or "refund"), line items from findOrdersByIds and payments from
 * findOrderItemsByIds. Every amount string is parsed with parseAmount, summed as BigDecimal and
 * shown with formatAmount. Tabular reports go through buildSummary with a title, the sale count,
 * the rows and the headers. incomeSummaryReport reuses the KPIs of salesSummaryReport but queries
 * the sales again.
 */
package app.sync

import app.model.ReportKpi
import app.model.ReportResult
import app.model.ReportTable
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
    // Days are keyed by the first ten characters of transactionDate, and toSortedMap orders them
    // by that string. Example: two sales of "10.00" and "5.50" on one day give the row [day, "2",
    // formatAmount(15.50)].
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
    // The key is the id and the name together. A null cashierId becomes "—" and a null name
    // becomes "Unassigned", so two cashiers who share a name stay as separate rows. Rows are
    // ordered by their summed net, largest first.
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

/** The summary from this terminal's own sales (the first commit's SalesSummaryJob.runOffline). */
suspend fun OfflineReportBuilder.salesSummaryReport(from: String, to: String, saleId: String): ReportResult {
    // "sell" rows feed the sales totals, "refund" rows only the Returns figure.
    val sales = filterBySaleId(saleDao.searchOrdersByCustomer(from, to, session.businessId, "sell"), saleId)
    // Refunds feed only the Returns KPI and are never subtracted from the sales totals.
    val refunds = filterBySaleId(saleDao.searchOrdersByCustomer(from, to, session.businessId, "refund"), saleId)
    // Line items are loaded for sales only, so the tax and discount figures exclude refund lines.
    val lines = saleDao.findOrdersByIds(sales.map { it.id })
    // Pending sales are counted on their own and never added to the totals.
    val pending = filterBySaleId(saleDao.findOrdersByDate(from, to, session.businessId), saleId)
    // Local helper that folds any row list into a BigDecimal, reading each row's amount string
    // through parseAmount.
    fun <T> List<T>.sum(amount: (T) -> String) = fold(BigDecimal.ZERO) { acc, row -> acc + parseAmount(amount(row)) }
    // listOfNotNull drops the Returns entry when there are no refunds and the Pending entry when
    // nothing is pending; the other five KPIs are always present.
    val kpis = listOfNotNull(
        ReportKpi("Net sales (incl. tax)", formatAmount(sales.sum { it.totalAmount }),
            "Computed from this terminal's own sales while offline \u2014 may exclude other tills and does not include gross profit."),
        ReportKpi("Collected", formatAmount(sales.sum { it.totalPaid }), null),
        ReportKpi("Tax collected", formatAmount(lines.sum { it.taxAmount }), null),
        ReportKpi("Discounts", formatAmount(lines.sum { it.discountAmount }), null),
        refunds.takeIf { it.isNotEmpty() }?.let { ReportKpi("Returns", formatAmount(it.sum { r -> r.totalAmount }), null) },
        ReportKpi("Transactions", sales.size.toString(), null),
        pending.takeIf { it.isNotEmpty() }?.let {
            // The value is the count of pending sales, and the note gives their summed total.
            ReportKpi("Pending synchronisation", it.size.toString(), "${formatAmount(it.sum { s -> s.totalAmount })} rung on this terminal and " +
                "not yet with the business. Reconnect to sync; nothing is lost in the meantime.")
        },
    )
    // The summary carries KPIs only and has no table.
    return ReportResult("Sales summary (offline)", kpis, null)
}

/** Sales by product from this terminal's own sales: quantity and net sales per item, the largest first. */
suspend fun OfflineReportBuilder.productSalesReport(from: String, to: String, saleId: String): ReportResult {
    val sales = filterBySaleId(saleDao.searchOrdersByCustomer(from, to, session.businessId, "sell"), saleId)
    // Lines are grouped by product id and name, so one product sold under two names forms two
    // rows. Rows are ordered by net sales, largest first.
    val rows = saleDao.findOrdersByIds(sales.map { it.id })
        .groupBy { it.productId to it.name }
        .map { (key, lines) ->
            Triple(key.second, lines.fold(BigDecimal.ZERO) { acc, l -> acc + parseAmount(l.quantity) }, lines.fold(BigDecimal.ZERO) { acc, l -> acc + parseAmount(l.lineTotal) })
        }
        .sortedByDescending { it.third }
        .map { (name, quantity, net) -> listOf(name, (if (quantity.signum() == 0) BigDecimal.ZERO else quantity.stripTrailingZeros()).toPlainString(), formatAmount(net)) }
    // Example quantities: 2.500 shows as "2.5" and 100.0 as "100", because toPlainString avoids
    // the 1E+2 form; zero is replaced with plain BigDecimal.ZERO and shows as "0".
    return buildSummary("Sales by product (offline)", sales.size, rows, listOf("Item", "Qty", "Net sales"))
}

/** Sales by category from this terminal's own sales; lines of products with no known category are "Uncategorised". */
suspend fun OfflineReportBuilder.categorySalesReport(from: String, to: String, saleId: String): ReportResult {
    val sales = filterBySaleId(saleDao.searchOrdersByCustomer(from, to, session.businessId, "sell"), saleId)
    val lines = saleDao.findOrdersByIds(sales.map { it.id })
    // Variation ids are deduplicated before the lookup. A null categoryName maps to
    // "Uncategorised", and if a variation id appears twice in the result, associate keeps the last
    // one.
    val categories = productDao.findByVariationIds(lines.map { it.variationId }.distinct()).associate { it.variationId to (it.categoryName ?: "Uncategorised") }
    // A line whose variation was not found in the lookup also falls under "Uncategorised".
    val rows = lines.groupBy { categories[it.variationId] ?: "Uncategorised" }
        .mapValues { (_, items) -> items.fold(BigDecimal.ZERO) { acc, l -> acc + parseAmount(l.lineTotal) } }
        .entries.sortedByDescending { it.value }
        .map { (category, net) -> listOf(category, formatAmount(net)) }
    return buildSummary("Sales by category (offline)", sales.size, rows, listOf("Category", "Net sales"))
}

/** The income summary from this terminal's own sales: the summary's money figures and the payments by method. */
suspend fun OfflineReportBuilder.incomeSummaryReport(from: String, to: String, saleId: String): ReportResult {
    // Only this report's KPIs are reused; its sales query is repeated on the next line for the
    // payment rows.
    val summary = salesSummaryReport(from, to, saleId)
    val sales = filterBySaleId(saleDao.searchOrdersByCustomer(from, to, session.businessId, "sell"), saleId)
    // Payments are grouped by method and keep groupBy's first-seen order, without sorting by
    // amount.
    val rows = saleDao.findOrderItemsByIds(sales.map { it.id }).groupBy { it.method }
        .map { (method, payments) -> listOf("Payment \u00b7 $method", formatAmount(payments.fold(BigDecimal.ZERO) { acc, p -> acc + parseAmount(p.amount) })) }
    // Only the four money KPIs are kept, matched by label, so Returns, Transactions and Pending
    // are dropped. The table is null when there are no payments.
    return ReportResult("Income summary (offline)", summary.kpis.filter { it.label in setOf("Net sales (incl. tax)", "Collected", "Tax collected", "Discounts") },
        if (rows.isEmpty()) null else ReportTable(listOf("Line", "Amount"), rows))
}
