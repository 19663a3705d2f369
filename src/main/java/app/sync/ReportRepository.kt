package app.sync

import app.db.OrderDao
import app.model.ReportKpi
import app.model.ReportResult
import app.model.ReportTable
import app.ui3.JsonValues
import java.math.BigDecimal
import json.JsonPrimitives
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto

class ReportRepository(
    val api: PosApi,
    val local: LocalReportStore,
    private val saleDao: OrderDao,
    private val session: SessionStore,
) {
    /** Turns a report envelope into KPI rows and, when it carries data rows, a table of the known columns. */
    fun buildReport(title: String, dto: ReportEnvelopeDto): ReportResult {
        val summary = dto.summary as? JsonObject
        val kpis = mutableListOf<ReportKpi>()

        // Sales
        val revenue = (summary?.get("revenue") as? JsonObject) ?: summary
        revenue?.let {
            it.addAmountRow(kpis, "Gross sales", "gross_sales")
            it.addAmountRow(kpis, "Net sales (incl. tax)", "net_sales_including_tax")
            it.addAmountRow(kpis, "Net sales (excl. tax)", "net_sales_excluding_tax")
            it.addAmountRow(kpis, "Discounts", "total_discounts")
            it.addAmountRow(kpis, "Returns", "returns")
        }
        (summary?.get("tax") as? JsonObject)?.let { JsonValues.number(it, "total_tax") }?.let {
            kpis += ReportKpi("Tax collected", JsonValues.formatAmount(it.toDouble()), null)
        }
        (summary?.get("cost_and_profit") as? JsonObject)?.let { cp ->
            JsonValues.number(cp, "gross_profit")?.let {
                kpis += ReportKpi("Gross profit", JsonValues.formatAmount(it.toDouble()), null)
            }
            JsonValues.number(cp, "gross_margin_percent")?.let {
                // One decimal place plus a percent sign, so 23.456 shows as "23.5%".
                kpis += ReportKpi("Margin", "%.1f%%".format(it.toDouble()), null)
            }
        }

        // Activity + totals (if the summary is itself a totals block)
        summary?.let { JsonValues.number(it, "transaction_count") }?.let {
            // The fraction is dropped, so 12.0 shows as "12".
            kpis += ReportKpi("Transactions", it.toDouble().toInt().toString(), null)
        }
        // This reads gross_profit at the top level of the summary, separately from the
        // cost_and_profit block above.
        summary?.let { JsonValues.number(it, "gross_profit") }?.let {
            kpis += ReportKpi("Gross profit", JsonValues.formatAmount(it.toDouble()), null)
        }

        // Rows that are not JSON objects are ignored. If no rows remain, the result has no table.
        val dataRows = dto.rows.mapNotNull { it as? JsonObject }
        var table: ReportTable? = null
        if (dataRows.isNotEmpty()) {
            val known = listOf(
                "product_name" to "Product",
                "category_name" to "Category",
                "staff_name" to "Cashier",
                "cashier_name" to "Cashier",
                "date" to "Date",
                "net_quantity" to "Qty",
                "quantity_sold" to "Sold",
                "net_sales" to "Net sales",
                "gross_profit" to "Profit",
                "transactions" to "Txns",
                "transaction_count" to "Txns",
            )
            // Columns are chosen from the first row only. distinctBy keeps the first key per label
            // in list order, so staff_name wins over cashier_name and transactions over
            // transaction_count.
            val cols = known.filter { (k, _) -> dataRows.first().containsKey(k) }
                .distinctBy { it.second }
            if (cols.isNotEmpty()) {
                table = ReportTable(
                    columns = cols.map { it.second },
                    rows = ArrayList(dataRows.map { row ->
                        cols.map { (key, _) ->
                            // Money columns formatted as amounts; everything else verbatim.
                            val p = row[key] as? JsonPrimitive
                            when {
                                p == null -> "—"
                                // Only net_sales and gross_profit are shown as amounts, and only
                                // when the value parses as a number. A missing or non-primitive
                                // value shows "—".
                                JsonPrimitives.doubleValue(p) != null && key in setOf("net_sales", "gross_profit") ->
                                    JsonValues.formatAmount(JsonPrimitives.doubleValue(p))
                                else -> JsonPrimitives.text(p) ?: "—"
                            }
                        }
                    }),
                )
            }
        }

        return ReportResult(title, kpis, table)
    }

    /** Appends a "Pending synchronisation" KPI for the sales of this terminal found for
     *  [start]..[end] that the server figures do not include yet.  Returns [report]
     *  unchanged when there are none or the lookup fails. */
    suspend fun withPendingSync(report: ReportResult, start: String, end: String): ReportResult {
        // Any failure in the lookup counts as no pending sales, so the report comes back
        // unchanged.
        val pending = runCatching { saleDao.findOrdersByDate(start, end, session.terminalId()) }
            .getOrDefault(emptyList())
        if (pending.isEmpty()) return report
        // A totalAmount that does not parse adds zero. Summing in BigDecimal defers rounding to
        // the single formatting step.
        val net = pending.fold(BigDecimal.ZERO) { acc, sale ->
            acc + (sale.totalAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO)
        }
        return report.copy(
            kpis = report.kpis + ReportKpi(
                label = "Pending synchronisation",
                value = pending.size.toString(),
                hint = "${JsonValues.formatAmount(net.toDouble())} rung on this terminal is not in " +
                    "the figures above yet. It is not lost -- it syncs automatically and this line " +
                    "clears itself.",
            ),
        )
    }

    /**
     * The cashiers who sold in [from]..[to], as (user id, name): from the staff sales report (one
     * page of 200 rows), or, when the back end can't be reached, from this terminal's own sales.
     */
    suspend fun reportUsers(from: String, to: String): List<Pair<String, String>> {
        val response = try {
            api.getStaffSalesReport(mapOf("date_from" to from, "date_to" to to, "per_page" to "200"))
        } catch (e: java.io.IOException) {
            return saleDao.findOrdersByDate(from, to, session.terminalId())
                .mapNotNull { sale -> sale.cashierId?.let { id -> id.toString() to (sale.cashierName ?: "Unassigned") } }
                .distinctBy { it.first }
        }
        // Rows missing a user id or a name are dropped; the first name seen for an id is kept.
        return response.body()?.rows.orEmpty().mapNotNull { row ->
            val fields = row as? JsonObject ?: return@mapNotNull null
            val id = (fields["user_id"] as? JsonPrimitive)?.let { JsonPrimitives.text(it) }
            val name = (fields["staff_name"] as? JsonPrimitive)?.let { JsonPrimitives.text(it) }
            if (id != null && name != null) id to name else null
        }.distinctBy { it.first }
    }

    private fun JsonObject.addAmountRow(into: MutableList<ReportKpi>, label: String, key: String) {
        JsonValues.number(this, key)?.let { into += ReportKpi(label, JsonValues.formatAmount(it.toDouble()), null) }
    }
}
