/*
 * Draws one list row, picked by kind: a waiter table tile, a cart product row, an order item line
 * with a Void action, or a sale history receipt row. Each call casts items[index] to the type that
 * kind expects, so items and kind must agree or the cast throws ClassCastException. Every click
 * hands the row's own object to onItemClick, so the caller decides what the click means. The scope
 * argument is never read.
 */
package app.orders.queue

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors
import app.model.SaleHistoryRow
import app.ui3.ReceiptSummaryRow
import app.wrapper.CartProduct
import app.orders.queue.WaiterItem
import app.orders.queue.WaiterTable
import compose.ui.lambdas.AppCardControls
import compose.ui.lambdas.AppText
import compose.ui.lambdas.AppThemeLocals
import app.ui2.DateTimeUtils
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.time.ZoneId
import java.util.Locale

class OrderComposable(
    private val items: List<Any>,
    private val kind: Int,
    private val onItemClick: (Any) -> Unit
) : @Composable (Any, Int) -> Unit {

    @Composable
    override fun invoke(scope: Any, index: Int) {
        // Kind 0 means tables, 1 cart products, 2 waiter items, and any other value sale history
        // rows.
        when (kind) {
            0 -> {
                val table = items[index] as WaiterTable
                // Several states share one label and color, e.g. "ORDER_SENT" and "FOOD_PREPARING"
                // both show "In kitchen". An unknown state shows its raw string with a default
                // color.
                val (label, color) = when (table.state) {
                    "AVAILABLE" -> "Available" to 0xFFDCFCE7
                    "RESERVED" -> "Reserved" to 0xFFFAE8FF
                    "SEATED", "ORDER_STARTED" -> "Seated" to 0xFFDBEAFE
                    "ORDER_SENT", "FOOD_PREPARING" -> "In kitchen" to 0xFFFFEDD5
                    "PARTIALLY_READY", "READY" -> "Ready" to 0xFFFEF9C3
                    "SERVED" -> "Served" to 0xFFEDE9FE
                    "BILL_REQUESTED", "PAYMENT_PENDING" -> "Bill" to 0xFFFEE2E2
                    "CLEANING" -> "Cleaning" to 0xFFF1F5F9
                    "BLOCKED" -> "Blocked" to 0xFFE5E7EB
                    else -> table.state to 0xFFFFFFFF
                }
                // clickable comes before padding, so the padded area also takes taps.
                Column(
                    Modifier
                        .background(
                            Color(color),
                            RoundedCornerShape(12.dp)
                        )
                        .clickable { onItemClick(table) }
                        .padding(10.dp)
                ) {
                    AppText(table.name, fontWeight = v3.k_2.O)
                    AppText(label, style = AppThemeLocals.LocalTypography.current.bodySmall)
                    // The guests line appears only when covers is set. The total is formatted in
                    // the default locale, e.g. covers 4 and total 37.5 give "4 guests · 37.50".
                    table.covers?.let { covers ->
                        AppText(
                            "$covers guests · ${"%.2f".format(table.total)}",
                            style = AppThemeLocals.LocalTypography.current.bodySmall
                        )
                    }
                    table.server?.let { server ->
                        AppText(server, style = AppThemeLocals.LocalTypography.current.bodySmall)
                    }
                }
            }

            1 -> {
                // A cart product row spans the full width, so a tap anywhere on it selects the
                // product.
                val item = items[index] as CartProduct
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable {
                            onItemClick(item)
                        }
                        .padding(vertical = 10.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    AppText(item.name)
                    // The price is shown exactly as it is stored, with no formatting.
                    AppText(item.sellPriceIncTax)
                }
                AppCardControls.Divider()
            }

            2 -> {
                val item = items[index] as WaiterItem
                Row(
                    Modifier
                        .fillMaxWidth()
                        .padding(vertical = 8.dp),
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Column(Modifier.weight(1f)) {
                        // Going through toString keeps the printed decimal digits, e.g. 1.50 gives
                        // 1.5, and 2.0 strips to 2 and prints "2".
                        val qty = BigDecimal(item.qty.toString())
                        // A zero quantity is shown as a plain "0"
                        val qtyText = if (qty.signum() == 0) {
                            // Building zero with scale 0 directly gives a plain 0, whatever
                            // stripTrailingZeros does with a zero that has a fractional scale.
                            BigDecimal(BigInteger.ZERO, 0)
                        } else {
                            qty.stripTrailingZeros()
                        }
                        AppText("${qtyText.toPlainString()} × ${item.name}", fontWeight = v3.k_2.N)
                        // Only the non-null parts are joined. The last part is "queued", or else
                        // the kitchen status falling back to status. For example, course "MAIN",
                        // seat 2, no kitchen and status "SENT" give "main · seat 2 · sent".
                        AppText(
                            listOfNotNull(
                                item.course?.lowercase(),
                                item.seat?.let { seat -> "seat $seat" },
                                if (item.queued) "queued"
                                else (item.kitchen ?: item.status).lowercase(),
                            ).joinToString(" · "),
                            style = AppThemeLocals.LocalTypography.current.bodySmall
                        )
                        item.note?.let { note ->
                            AppText("» $note", style = AppThemeLocals.LocalTypography.current.bodySmall)
                        }
                    }
                    Column(horizontalAlignment = Alignment.End) {
                        // Line total in the default locale, e.g. qty 1.5 at price 4 shows "6.00".
                        AppText("%.2f".format(item.qty * item.price))
                        // Void is offered only for items that are not queued and not already
                        // "VOIDED". It reuses onItemClick, so the caller must tell a void from the
                        // other clicks.
                        if (!item.queued && item.status != "VOIDED") {
                            AppCardControls.Action(
                                onClick = {
                                    onItemClick(item)
                                }
                            ) {
                                AppText("Void")
                            }
                        }
                    }
                }
                AppCardControls.Divider()
            }

            else -> {
                // Any kind other than 0 to 2 ends up here, so items must hold SaleHistoryRow
                // values.
                val sale = items[index] as SaleHistoryRow
                // The title falls back to saleId when receiptNo is null. A null total counts as
                // zero and is rounded half-up to two places with US grouping, e.g. 1234.565 shows
                // "1,234.57". Only type "sell_return" marks a return.
                ReceiptSummaryRow(
                    title = "Receipt: ${sale.receiptNo ?: sale.saleId}",
                    totalText = "%,.2f".format(
                        Locale.US,
                        (sale.total ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
                    ),
                    dateText = DateTimeUtils.formatTime(sale.date, ZoneId.systemDefault()),
                    isReturn = sale.type == "sell_return",
                    fiscalStatus = sale.fiscalStatus,
                    syncStatus = sale.localSyncStatus,
                    onClick = {
                        onItemClick(sale)
                    }
                )
                // Sale rows use a primary-colored divider, unlike the default dividers of kinds 1
                // and 2.
                AppCardControls.Divider(
                    color = AppColors.primary
                )
            }
        }
    }
}
