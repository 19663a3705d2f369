/*
 * Builds an offline sales summary from local sale tables and separately runs a sync block.
 * runOffline queries sales for the date range and the session business and narrows each set with
 * filterBySaleId using context. It then sums amounts as BigDecimal through parseAmount and returns
 * labelled KPIs. runSync hands its collaborators to SyncRunner.execute and turns a cancellation
 * into an error-callback dispatch.
 */
package app.sync

import app.model.ReportKpi
import app.model.ReportResult
import app.db.SaleLineEntity
import gesture.ProfileSource
import animation.ItemSource
import animation.SyncRunner
import animation.SyncBlock
import animation.SyncFailureReason
import input.InputSource
import dispatch.DispatchTarget
import mode.DispatchMode
import output.OutputSink
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import java.math.BigDecimal
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

class SalesSummaryJob(
    private val service: OfflineReportBuilder,
    private val fromDate: String,
    private val toDate: String,
    private val context: String,
) {

    suspend fun runOffline(): ReportResult {
        val saleDao = service.saleDao

        // The same query runs twice, differing only in the last argument ("sell" here, "refund"
        // below).
        val completedSales = service.filterBySaleId(
            saleDao.searchOrdersByCustomer(fromDate, toDate, service.session.businessId, "sell"),
            context,
        )
        val cancelledSales = service.filterBySaleId(
            saleDao.searchOrdersByCustomer(fromDate, toDate, service.session.businessId, "refund"),
            context,
        )
        // Line items are fetched only for the completed sales, so tax and discounts never include
        // the refund set.
        val lines: List<SaleLineEntity> =
            saleDao.findOrdersByIds(completedSales.map { it.id })
        val pendingSales = service.filterBySaleId(
            saleDao.findOrdersByDate(fromDate, toDate, service.session.businessId), context,
        )

        // Each fold starts at ZERO, so an empty list gives zero. If parseAmount returns 10.50 and
        // 4.25, netSales is 14.75.
        val netSales = completedSales.fold(BigDecimal.ZERO) { acc, s -> acc.add(service.parseAmount(s.totalAmount)) }
        val collected = completedSales.fold(BigDecimal.ZERO) { acc, s -> acc.add(service.parseAmount(s.totalPaid)) }
        val taxCollected = lines.fold(BigDecimal.ZERO) { acc, l -> acc.add(service.parseAmount(l.taxAmount)) }
        val discounts = lines.fold(BigDecimal.ZERO) { acc, l -> acc.add(service.parseAmount(l.discountAmount)) }
        // Null when there are no refunds, so listOfNotNull drops the Returns KPI instead of
        // showing zero.
        val refunded =
            if (cancelledSales.isEmpty()) null else cancelledSales.fold(BigDecimal.ZERO) { acc, s ->
                acc.add(service.parseAmount(s.totalAmount))
            }

        // There are five fixed entries plus the optional Returns and Pending entries, so the list
        // holds 5 to 7 KPIs in this order.
        val kpis = listOfNotNull(
            ReportKpi(
                "Net sales (incl. tax)", service.formatAmount(netSales),
                "Computed from this terminal's own sales while offline " +
                    "\u2014 may exclude other tills and does not include gross profit.",
            ),
            ReportKpi("Collected", service.formatAmount(collected), null),
            ReportKpi("Tax collected", service.formatAmount(taxCollected), null),
            ReportKpi("Discounts", service.formatAmount(discounts), null),
            refunded?.let { ReportKpi("Returns", service.formatAmount(it), null) },
            ReportKpi("Transactions", completedSales.size.toString(), null),
            if (pendingSales.isEmpty()) {
                null
            } else {
                // The pending count becomes the KPI value, and the pending total appears only
                // inside the description text.
                val pendingTotal = pendingSales.fold(BigDecimal.ZERO) { acc, s ->
                    acc.add(service.parseAmount(s.totalAmount))
                }
                ReportKpi(
                    "Pending synchronisation", pendingSales.size.toString(),
                    "${service.formatAmount(pendingTotal)} rung on this terminal and " +
                        "not yet with the business. Reconnect to sync; nothing is lost in the " +
                        "meantime.",
                )
            },
        )
        return ReportResult("Sales summary (offline)", kpis, null)
    }

    /**
     * scope is used only to check isActive after a cancellation. runSync takes terminalInfo from
     * invite and runs a SyncBlock holding a fresh LongRef that starts at 0. Exceptions other than
     * CancellationException propagate.
     */
    suspend fun runSync(
        scope: CoroutineScope,
        invite: ProfileSource,
        publisher: InputSource,
        dispatcher: DispatchTarget,
        dispatcherMode: DispatchMode,
        sessionMode: ItemSource,
        reminderTarget: ItemSource,
        sink: OutputSink,
    ) {
        try {
            val info = invite.terminalInfo
            SyncRunner.execute(
                publisher,
                SyncBlock(
                    reminderTarget,
                    Ref.LongRef(),
                    info,
                    dispatcher,
                    sink,
                    sessionMode,
                    dispatcherMode,
                ),
            )
        } catch (thrown: CancellationException) {
            // Report the interruption; rethrow only when the surrounding scope itself was cancelled.
            invite.errorCallback?.dispatch(SyncFailureReason)
            // A CancellationException caught while scope is still active ends runSync normally,
            // after the dispatch.
            if (!scope.isActive) throw thrown
        }
    }
}
