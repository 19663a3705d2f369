/*
 * Builds the results shown on the reports screen from the back end's report envelopes. When a
 * request fails with a network error, it falls back to this terminal's stored sales. report sends
 * income requests to incomeReport and every other kind to a SalesReportLambda built with this
 * repository. buildReport turns an envelope into KPI rows and an optional table, and
 * withPendingSync adds a KPI for local sales. Every request goes through fetch, which gives
 * Success or a mapped Failure. Only a failure of kind NETWORK switches to local data; any other
 * failure is returned unchanged.
 */
package app.sync

import app.db.OrderDao
import app.network.ApiErrorMapper
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.ui.reports.ReportKind
import app.ui.reports.StaffOption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonArray
import retrofit2.Response
import app.model.ReportKpi
import app.model.ReportResult
import app.model.ReportTable
import app.ui3.JsonValues
import java.math.BigDecimal
import app.ui2.primitiveContent
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.businessId
import zw.co.intuitone.pos.data.remote.dto.ReportEnvelopeDto

class ReportRepository(
    val api: PosApi,
    val local: LocalReportStore,
    private val saleDao: OrderDao,
    private val session: SessionStore,
) {
    /** Turns a report envelope into KPI rows and, when it carries data rows, a table of the known columns. */
    fun buildReport(title: String, dto: ReportEnvelopeDto): ReportResult {
        // A summary that is missing or is not a JSON object yields no KPIs, although the rows
        // below can still give a table.
        val summary = dto.summary as? JsonObject
        val kpis = mutableListOf<ReportKpi>()

        // Sales
        val revenue = (summary?.get("revenue") as? JsonObject) ?: summary
        // When there is no nested "revenue" object, the summary itself is read, so flat and nested
        // envelopes both work. Each row is added only if its key holds a number.
        revenue?.let {
            it.addAmountRow(kpis, "Gross sales", "gross_sales")
            it.addAmountRow(kpis, "Net sales (incl. tax)", "net_sales_including_tax")
            it.addAmountRow(kpis, "Net sales (excl. tax)", "net_sales_excluding_tax")
            it.addAmountRow(kpis, "Discounts", "total_discounts")
            it.addAmountRow(kpis, "Returns", "returns")
        }
        (summary?.get("tax") as? JsonObject)?.let { JsonValues.number(it, "total_tax") }?.let {
            // Tax is read only from a nested "tax" object, never from the flat summary.
            kpis += ReportKpi("Tax collected", JsonValues.formatAmount(it.toDouble()), null)
        }
        (summary?.get("cost_and_profit") as? JsonObject)?.let { cp ->
            JsonValues.number(cp, "gross_profit")?.let {
                kpis += ReportKpi("Gross profit", JsonValues.formatAmount(it.toDouble()), null)
            }
            JsonValues.number(cp, "gross_margin_percent")?.let {
                // The margin has one decimal and a percent sign, so 23.456 becomes "23.5%".
                // String.format uses the default locale.
                kpis += ReportKpi("Margin", "%.1f%%".format(it.toDouble()), null)
            }
        }

        // Activity + totals (if the summary is itself a totals block)
        summary?.let { JsonValues.number(it, "transaction_count") }?.let {
            // The count goes through Double to Int, so 12.0 gives "12" and 12.7 is truncated to
            // "12".
            kpis += ReportKpi("Transactions", it.toDouble().toInt().toString(), null)
        }
        // This reads a flat gross_profit. An envelope that also has cost_and_profit.gross_profit
        // gives two "Gross profit" KPIs.
        summary?.let { JsonValues.number(it, "gross_profit") }?.let {
            kpis += ReportKpi("Gross profit", JsonValues.formatAmount(it.toDouble()), null)
        }

        // Row entries that are not JSON objects are skipped.
        val dataRows = dto.rows.mapNotNull { it as? JsonObject }
        var table: ReportTable? = null
        if (dataRows.isNotEmpty()) {
            // The order of this list sets the column order. staff_name and cashier_name share the
            // header "Cashier", and transactions and transaction_count share "Txns".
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
            // Columns come only from the keys of the first row. distinctBy on the header keeps the
            // first key of each pair, so a row with both staff_name and cashier_name shows only
            // staff_name.
            val cols = known.filter { (k, _) -> dataRows.first().containsKey(k) }
                .distinctBy { it.second }
            // If the first row has none of the known keys, the table stays null.
            if (cols.isNotEmpty()) {
                table = ReportTable(
                    columns = cols.map { it.second },
                    rows = dataRows.map { row ->
                        cols.map { (key, _) ->
                            // Money columns formatted as amounts; everything else verbatim.
                            val p = row[key] as? JsonPrimitive
                            when {
                                // A missing key, or a value that is not a primitive (such as a
                                // nested object), is shown as a dash. This also covers later rows
                                // that lack a column.
                                p == null -> "—"
                                // Only net_sales and gross_profit are formatted as amounts, and
                                // only when their content parses as a number. For example, "12.5"
                                // is formatted, while a non-numeric net_sales is shown as it
                                // stands.
                                primitiveContent(p)?.toDoubleOrNull() != null && key in setOf("net_sales", "gross_profit") ->
                                    JsonValues.formatAmount(primitiveContent(p)?.toDoubleOrNull())
                                else -> primitiveContent(p) ?: "—"
                            }
                        }
                    },
                )
            }
        }

        return ReportResult(title, kpis, table)
    }

    /** Appends a "Pending synchronisation" KPI for the sales of this terminal found for
     *  [start]..[end] that the server figures do not include yet.  Returns [report]
     *  unchanged when there are none or the lookup fails. */
    suspend fun withPendingSync(report: ReportResult, start: String, end: String): ReportResult {
        // A failed lookup is treated as no pending sales, so the report comes back unchanged.
        val pending = runCatching { saleDao.findOrdersByDate(start, end, session.businessId) }
            .getOrDefault(emptyList())
        if (pending.isEmpty()) return report
        // The totals are summed as BigDecimal, and a totalAmount that does not parse counts as
        // zero. For example, "10.50" and "4.25" give 14.75. The sum is converted to Double only
        // for formatting.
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

    /** The report of [kind] for [from]..[to], for one cashier when [cashierId] is given. */
    suspend fun report(kind: ReportKind, from: String, to: String, cashierId: String?): Result2<*> {
        // Income reports have their own path. The other kinds map to numeric codes, and any kind
        // not listed here gets 4.
        if (kind == ReportKind.INCOME_PAYMENTS) return incomeReport(from, to, cashierId)
        val reportKind = when (kind) {
            ReportKind.BY_CATEGORY -> 0
            ReportKind.BY_PRODUCT -> 1
            ReportKind.DAILY_SALES -> 2
            ReportKind.SALES_SUMMARY -> 3
            else -> 4
        }
        // The repository, dates and cashier are passed twice. The second time, a null cashier
        // becomes an empty string.
        return SalesReportLambda(reportKind, this, from, to, cashierId, this, from, to, cashierId.orEmpty()).run()
    }

    /**
     * The income summary: collected, tax and discount KPIs and a table of payment and tax lines; with
     * the back end out of reach, from this terminal's own sales.
     */
    suspend fun incomeReport(from: String, to: String, cashierId: String?): Result2<ReportResult> {
        // At most 100 rows per page are requested. cashier_id is sent only when a cashier is
        // given.
        val query = buildMap {
            put("date_from", from)
            put("date_to", to)
            put("per_page", "100")
            if (cashierId != null) put("cashier_id", cashierId)
        }
        // Only a network failure falls back to the local income summary, read on the IO dispatcher
        // with a null cashier passed as an empty string.
        val dto = when (val outcome = fetch { api.getIncomeSummary(query) }) {
            is Success -> outcome.value
            is Failure -> return if (outcome.error.kind != ErrorKind.NETWORK) outcome
                else Success(withContext(Dispatchers.IO) { local.incomeSummaryReport(from, to, cashierId.orEmpty()) })
        }
        val summary = dto.summary as? JsonObject
        val breakdown = dto.breakdown as? JsonObject
        val kpis = mutableListOf<ReportKpi>()
        // A KPI is added only when its field is present; payments_received is preferred over
        // total_collected.
        summary?.let {
            it.addAmountRow(kpis, "Net sales (incl. tax)", "net_sales_including_tax")
            (JsonValues.number(it, "payments_received") ?: JsonValues.number(it, "total_collected"))?.let { v ->
                kpis += ReportKpi("Collected", JsonValues.formatAmount(v), null)
            }
            it.addAmountRow(kpis, "Tax collected", "tax_collected")
            it.addAmountRow(kpis, "Discounts", "total_discounts")
            it.addAmountRow(kpis, "Gross profit", "gross_profit")
        }
        // Payment lines come first in the table, then tax lines.
        val rows = mutableListOf<List<String>>()
        (breakdown?.get("payment_method_mix") as? JsonArray)?.mapNotNull { it as? JsonObject }?.forEach { row ->
            val method = row.text("method") ?: row.text("label") ?: row.text("name") ?: "\u2014"
            // The amount falls back from "amount" to "total". A row with neither passes null to
            // formatAmount.
            rows += listOf("Payment \u00b7 $method", JsonValues.formatAmount(JsonValues.number(row, "amount") ?: JsonValues.number(row, "total")))
        }
        (breakdown?.get("tax_breakdown") as? JsonArray)?.mapNotNull { it as? JsonObject }?.forEach { row ->
            val name = row.text("name") ?: row.text("label") ?: "\u2014"
            // The tax amount is tried under three keys, in this order.
            val amount = JsonValues.number(row, "tax_amount") ?: JsonValues.number(row, "amount") ?: JsonValues.number(row, "tax")
            rows += listOf("Tax \u00b7 $name", JsonValues.formatAmount(amount))
        }
        // Without payment or tax rows, the report has no table.
        return Success(ReportResult("Income summary", kpis, if (rows.isEmpty()) null else ReportTable(listOf("Line", "Amount"), rows)))
    }

    /** The cashiers who sold in [from]..[to] (user id and name), from the staff sales report; offline from this terminal's sales. */
    suspend fun reportUsers(from: String, to: String): Result2<List<StaffOption>> =
        when (val outcome = fetch { api.getStaffSalesReport(mapOf("date_from" to from, "date_to" to to, "per_page" to "200")) }) {
            // Rows missing either user_id or staff_name are dropped; the first name seen for each id is kept.
            is Success -> Success(outcome.value.rows.mapNotNull { it as? JsonObject }.mapNotNull { row ->
                val id = row.text("user_id")
                val name = row.text("staff_name")
                if (id != null && name != null) StaffOption(id, name) else null
            }.distinctBy { it.id })
            is Failure -> if (outcome.error.kind != ErrorKind.NETWORK) outcome else Success(
                local.saleDao.searchOrdersByCustomer(from, to, session.businessId, "sell")
                    .mapNotNull { sale -> sale.cashierId?.let { StaffOption(it.toString(), sale.cashierName ?: "Unassigned") } }
                    .distinctBy { it.id },
            )
        }

    /**
     * A missing key passes null to primitiveContent.
     */
    private fun JsonObject.text(key: String): String? = primitiveContent(this[key])

    /** Runs the request: the body of a successful answer, else the mapped error. */
    private suspend fun fetch(request: suspend () -> Response<ReportEnvelopeDto>): Result2<ReportEnvelopeDto> = try {
        val response = request()
        // A successful response with no body is mapped through fromResponse like an error
        // response.
        val body = response.body()
        if (response.isSuccessful && body != null) Success(body) else Failure(ApiErrorMapper.fromResponse(response))
    } catch (e: Exception) {
        // Thrown exceptions, such as connection errors, are mapped here. Callers choose the local
        // fallback by the resulting error kind.
        Failure(ApiErrorMapper.fromThrowable(e))
    }

    /**
     * Both buildReport and incomeReport use this helper. It adds nothing when the key is absent or
     * not numeric.
     */
    private fun JsonObject.addAmountRow(into: MutableList<ReportKpi>, label: String, key: String) {
        JsonValues.number(this, key)?.let { into += ReportKpi(label, JsonValues.formatAmount(it.toDouble()), null) }
    }
}
