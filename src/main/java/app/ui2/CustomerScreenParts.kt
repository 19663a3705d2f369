package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.sales.CartViewModel
import app.sales.ConfirmRemoveAction
import app.sales.CustomerOrderRow
import app.sales.HistoryRow
import app.sales.OpenEstimate

// The parts the customer screens (CustomerScreens.kt) draw: the estimates and orders lists, an
// order's status buttons, the time clock and a customer's receipt history.

/** Open estimates; "Load" puts one into the (empty) cart. */
@Composable
internal fun EstimatesList(vm: CartViewModel, estimates: List<OpenEstimate>, onLoaded: () -> Unit) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        ValueText(vm)
        if (estimates.isEmpty()) Text("No open estimates.")
        estimates.forEach { estimate ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                Column(Modifier.weight(1f)) {
                    Text(estimate.ref, style = MaterialTheme.typography.titleSmall)
                    Text("${estimate.customer ?: "Walk-in"} · ${formatTotal(estimate.total)}")
                }
                Button(onClick = { vm.loadEstimateIntoCart(estimate, onLoaded) }) { Text("Load") }
            }
        }
    }
}

/** Open customer orders; tapping one opens its status buttons (isDeposit: a deposit was paid). */
@Composable
internal fun CustomerOrdersList(rows: List<CustomerOrderRow>, onRowTapped: (CustomerOrderRow, Boolean) -> Unit) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        if (rows.isEmpty()) Text("No open customer orders.")
        rows.forEach { row ->
            val isDeposit = row.paymentStatus == "partial"
            Column(Modifier.fillMaxWidth().clickable { onRowTapped(row, isDeposit) }.padding(vertical = 4.dp)) {
                Text("${row.ref} · ${row.customer ?: "Walk-in"}", style = MaterialTheme.typography.titleSmall)
                Text("${formatTotal(row.total)} · ${row.status}${row.paymentStatus?.let { " · $it" } ?: ""}${row.date?.let { " · $it" } ?: ""}")
            }
        }
    }
}

/** Collect the order as a sale, or cancel it. */
@Composable
internal fun CustomerOrderStatusEditor(vm: CartViewModel, orderId: String?, isDeposit: Boolean) {
    val order = vm.customerOrders.value.firstOrNull { it.ref == orderId } ?: return
    // Set while the order's buttons are offered; an action clears it, so one tap sends one request.
    val offered = remember(order.id) { mutableStateOf<Any?>(order) }
    if (offered.value == null) return
    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        if (isDeposit) OutlinedButton(onClick = { vm.referenceOrderId.value = order.id }) { Text("Tender") }
        OutlinedButton(onClick = ConfirmRemoveAction(false, vm, order, offered)) { Text("CANCEL ORDER") }
        Button(onClick = ConfirmRemoveAction(true, vm, order, offered)) { Text("COLLECTED") }
    }
}

/** The signed-in user's clock state: clock in, or clock out of the open entry; recent entries below. */
@Composable
fun TimeClockContent(
    activeEntry: String?,
    recentEntries: List<String>,
    pin: MutableState<String>,
    error: String?,
    onClockIn: () -> Unit,
    onClockOut: (String?) -> Unit,
) {
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(if (activeEntry != null) "Clocked in since $activeEntry" else "Not clocked in")
        OutlinedTextField(
            value = pin.value,
            onValueChange = { pin.value = it },
            label = { Text("Note") },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true,
        )
        if (activeEntry != null) {
            Button(onClick = { onClockOut(activeEntry) }) { Text("CLOCK OUT") }
        } else {
            Button(onClick = onClockIn) { Text("CLOCK IN") }
        }
        error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        if (recentEntries.isNotEmpty()) Text("Recent", style = MaterialTheme.typography.titleSmall)
        recentEntries.forEach { Text(it) }
    }
}

/** A customer's receipts: number, date, total and payment status. */
@Composable
internal fun ShiftReportSection(report: List<HistoryRow>) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        if (report.isEmpty()) Text("No receipts found.")
        report.forEach { row ->
            Text("${row.invoiceNo} · ${row.date ?: ""} · ${row.total}${row.paymentStatus?.let { " · $it" } ?: ""}")
        }
    }
}

private fun formatTotal(total: java.math.BigDecimal): String =
    String.format(java.util.Locale.US, "%,.2f", total.setScale(2, java.math.RoundingMode.HALF_UP))
