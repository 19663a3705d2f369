/*
 * Shows a shift report dialog and turns report data into label/value rows. ShiftReportScreen
 * collects the view model's state and asks it to load the given shift. It titles the dialog
 * Z-Report once the shift is closed and X-Report otherwise. buildReportRows walks the report body
 * section by section and formats each money amount through formatCurrency, so all amounts share
 * one format. makeReferenceCode stands apart and gives a repeatable code from the shift id and
 * terminal name.
 */
package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.shift.ShiftReportActions
import app.shift.ShiftViewModel
import app.ui2.ContentDialog
import zw.co.intuitone.pos.data.remote.dto.ShiftCreditSettlement
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody
import zw.co.intuitone.pos.data.remote.dto.ShiftReportDrawer
import zw.co.intuitone.pos.data.remote.dto.ShiftReportDrawerEvent
import zw.co.intuitone.pos.data.remote.dto.ShiftReportSales
import zw.co.intuitone.pos.data.remote.dto.ShiftReportTaxRow
import zw.co.intuitone.pos.data.remote.dto.ShiftReportUserRow
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.zip.CRC32

@Composable
fun ShiftReportScreen(
    shiftId: Long,
    onBack: () -> Unit,
    viewModel: ShiftViewModel = hiltViewModel(),
) {
    val state by viewModel.stateFlow.collectAsState()
    // Keyed on shiftId, so the report loads once per shift id rather than on every recomposition.
    LaunchedEffect(shiftId) { viewModel.loadReport(shiftId) }
    ContentDialog(
        title = if (state.closed) "Z-Report" else "X-Report",
        onDismiss = onBack,
    ) {
        // The remembered holder survives recomposition, and apply writes the latest state into it
        // on each pass, so ShiftReportActions reads current data through the same object.
        ShiftReportActions(viewModel, shiftId, remember { mutableStateOf(state) }.apply { value = state })(Modifier)
    }
}

/** Ten-digit code derived from the CRC32 of "shiftId:terminal"; null when either part is missing. */
fun makeReferenceCode(shiftId: Long, terminal: String?): String? {
    val t = terminal?.trim().orEmpty()
    // Whitespace-only terminals and zero or negative ids also give null.
    if (t.isEmpty() || shiftId <= 0) return null
    // CRC32 yields an unsigned 32-bit value of at most 4,294,967,295, which already fits in ten
    // digits, and the same id and terminal always give the same code.
    val crc = CRC32().apply { update("$shiftId:$t".toByteArray()) }.value % 10_000_000_000L
    // Zero-pads on the left, so 123456 becomes 0000123456.
    return "%010d".format(crc)
}

/** Builds the labelled report rows; a row with a null value is a section header. */
fun buildReportRows(body: ShiftReportBody, currencySymbol: String): List<Pair<String, String?>> {
    val rows = mutableListOf<Pair<String, String?>>()

    rows += "Shift #${body.shiftId ?: "—"}" to null
    rows += "Terminal" to (body.terminal ?: "—")
    rows += "Operator" to (body.userName ?: "—")
    rows += "Opened" to (body.openedAt ?: "—")
    body.closedAt?.let { rows += "Closed" to it }

    // The Cash drawer and Sales headers are always emitted, even when their data is null, whereas
    // the later sections appear only when non-empty.
    rows += "Cash drawer" to null
    body.cashDrawer?.let { d ->
        rows += "Starting cash" to d.startingCash.formatCurrency(currencySymbol)
        rows += "Cash sales" to d.cashSale.formatCurrency(currencySymbol)
        rows += "Cash refunds" to d.cashRefunds.formatCurrency(currencySymbol)
        rows += "Cash expense" to d.cashExpense.formatCurrency(currencySymbol)
        rows += "Expected cash" to d.expectedCash.formatCurrency(currencySymbol)
        // Counted cash and variance rows are added only when those values are present.
        d.actualCash?.let { rows += "Counted cash" to it.toDouble().formatCurrency(currencySymbol) }
        d.difference?.let { rows += "Variance" to it.toDouble().formatCurrency(currencySymbol) }
    }

    rows += "Sales" to null
    body.salesSummary?.let { s ->
        rows += "Sales count" to s.salesCount.toString()
        rows += "Gross sales" to s.grossSales.formatCurrency(currencySymbol)
        rows += "Refunds (${s.refundCount})" to s.refunds.formatCurrency(currencySymbol)
        rows += "Net sales" to s.netSales.formatCurrency(currencySymbol)
    }

    if (body.paymentTypeWise.isNotEmpty()) {
        rows += "Payments" to null
        // The first letter of each method key is capitalised, so cash becomes Cash.
        body.paymentTypeWise.forEach { (method, amount) ->
            rows += method.replaceFirstChar { it.uppercase() } to amount.toDouble().formatCurrency(currencySymbol)
        }
    }

    if (body.taxSummary.isNotEmpty()) {
        rows += "Tax" to null
        body.taxSummary.forEach { t ->
            rows += "Tax rate ${t.taxId}" to t.taxAmount.formatCurrency(currencySymbol)
        }
        // The total is summed from the rows just listed, not read from the body.
        val total = body.taxSummary.sumOf { it.taxAmount }
        rows += "Total tax" to total.formatCurrency(currencySymbol)
    }

    if (body.creditSettlements.isNotEmpty()) {
        rows += "Credit settled" to null
        body.creditSettlements.forEach { (method, c) ->
            rows += "${method.replaceFirstChar { it.uppercase() }} (${c.count})" to c.amount.formatCurrency(currencySymbol)
        }
    }

    if (body.drawerEvents.isNotEmpty()) {
        rows += "Pay in / Pay out" to null
        body.drawerEvents.forEach { e ->
            val label = e.reason ?: e.movement ?: "—"
            // Only the exact value pay_out gets a minus sign, and every other movement, including
            // null, is shown with +.
            val sign = if (e.movement == "pay_out") "-" else "+"
            rows += label to "$sign${e.amount.formatCurrency(currencySymbol)}"
        }
    }

    if (body.salesByUser.isNotEmpty()) {
        rows += "Sales by user" to null
        body.salesByUser.forEach { u ->
            val label = u.userName?.ifBlank { null } ?: "—"
            rows += label to "${u.receipts}  ·  ${u.net.formatCurrency(currencySymbol)}"
        }
    }

    return rows
}

/**
 * Rounds half up using a BigDecimal built from the double's shortest decimal string, then groups
 * digits with US separators, so 1234.565 with symbol $ gives $1,234.57 and -5.0 gives $-5.00.
 */
fun Double.formatCurrency(symbol: String): String =
    "$symbol${("%,.2f".format(Locale.US, BigDecimal.valueOf(this).setScale(2, RoundingMode.HALF_UP)))}"
