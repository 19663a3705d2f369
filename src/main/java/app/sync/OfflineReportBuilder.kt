package app.sync

import app.db.InventoryDocCacheSource
import app.db.OrderDao
import app.db.SaleEntity
import app.db.ProductRepository2 as SetupRepository
import app.model.ReportKpi
import app.model.ReportResult
import app.model.ReportTable
import java.math.BigDecimal
import zw.co.intuitone.pos.core.session.SessionStore

class OfflineReportBuilder(
    val saleDao: OrderDao,
    val productDao: SetupRepository,
    private val taxRateDao: InventoryDocCacheSource,
    val session: SessionStore,
) {
    // With a cashier id given, only sales whose cashierId matches it are kept;
    // otherwise all sales are returned.
    fun filterBySaleId(sales: List<SaleEntity>, cashierProviderId: String?): List<SaleEntity> =
        if (!cashierProviderId.isNullOrBlank())
            /**
             * Matches on the string form of cashierId, so a sale with a null cashierId is never
             * kept when filtering. A blank id counts as no filter.
             */
            sales.filter { it.cashierId?.toString() == cashierProviderId } else sales

        /**
         * Text that does not parse as a number becomes zero rather than throwing.
         */
        fun parseAmount(raw: String): BigDecimal =
            raw.toBigDecimalOrNull() ?: BigDecimal.ZERO

        /**
         * Uses the default locale with grouping and two decimals, e.g. 1234.5 gives "1,234.50" in
         * an English locale.
         */
        fun formatAmount(value: BigDecimal): String =
            "%,.2f".format(value)

        /** Builds a report with a single transaction-count KPI and, when there are rows, a table. */
        fun buildSummary(reportName: String, count: Int, rows: List<List<String>>, columns: List<String>) = ReportResult(
            title = reportName,
            kpis = listOf(
                ReportKpi(
                    "Transactions",
                    count.toString(),
                    "Computed from this terminal's own sales while offline — may exclude other tills and does not include gross profit.",
                ),
            ),
            table = if (rows.isEmpty()) null else ReportTable(columns, rows),
        )
}
