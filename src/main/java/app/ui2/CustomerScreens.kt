/*
 * Compose dialogs and screens for customers, orders, estimates, payments, tenders and the time
 * clock. Each reads CartViewModel state flows through collectAsState and sends user input back
 * through view model methods. Screens that need data start the load from a LaunchedEffect and then
 * redraw as the collected flows change. Input fields keep their text in remembered state local to
 * each dialog, and confirm handlers pass that text to the view model before dismissing. Small
 * helpers also pack two floats into a Long and read Long, decimal and string values from
 * kotlinx.serialization JSON elements.
 */
package app.ui2

import java.math.BigDecimal

import kotlin.text.toBigDecimalOrNull

import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.longOrNull

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import app.sales.CartViewModel
import app.sales.CustomerOrderRow
import app.sales.customerOrderId
import app.sales.orderStatus

/**
 * Per-customer dialog. Loads the report for the given customer when it is
 * shown.
 */
@Composable
fun CustomerDialog(
    vm: CartViewModel,
    customerId: Long,
    customerName: String,
    onDismiss: () -> Unit,
) {
    // Fetch the report whenever the dialog is shown for a customer.
    LaunchedEffect(customerId) {
        // Keyed on customerId, so the fetch runs again, and any running one is cancelled, whenever
        // a different customer is passed while the dialog stays composed.
        vm.fetchCustomerShiftReport(customerId)
    }

    // The dialog body recomposes each time the view model publishes a new report, so the fetched
    // result appears without further wiring.
    val shiftReport by vm.customerShiftReport.collectAsState()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) { Text("Close") }
        },
        title = { Text(customerName) },
        text = {
            ShiftReportSection(report = shiftReport)
        },
    )
}

/**
 * Customer orders screen — backed by [CartViewModel.loadCustomerOrders].
 * Tapping an order opens a detail dialog for changing its status.
 */
@Composable
fun CustomerOrdersScreen(
    onBack: () -> Unit,
    vm: CartViewModel = hiltViewModel(),
) {
    // Keyed on Unit, so the orders load once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.loadCustomerOrders() }
    val s by vm.customerOrders.collectAsState()
    // The order picked for the detail dialog and whether it is a deposit.
    var detail by remember { mutableStateOf<Pair<CustomerOrderRow, Boolean>?>(null) }
    // The list reports both the tapped row and its deposit flag, and storing them together in
    // detail is what opens the status dialog below.
    ContentDialog(
        title = "Customer orders",
        onDismiss = onBack,
        body = {
            CustomerOrdersList(
                rows = s,
                onRowTapped = { row, isDeposit ->
                    detail = row to isDeposit
                },
            )
        },
    )
    // The status dialog exists only while detail is non-null, and both dismiss paths clear it
    // while the orders list stays underneath. The title shortens the id to its first 8 characters,
    // e.g. "abcdef123456" shows as "abcdef12". It falls back to a dash for a missing id and to
    // "unknown" for a missing status.
    detail?.let { (row, isDeposit) ->
        AlertDialog(
            onDismissRequest = { detail = null },
            confirmButton = {
                CustomerOrderStatusEditor(
                    vm = vm,
                    orderId = row.customerOrderId,
                    isDeposit = isDeposit,
                )
            },
            dismissButton = {
                Button(onClick = { detail = null }) { Text("Close") }
            },
            title = {
                Text(
                    "Order ${row.customerOrderId?.take(8) ?: "—"} " +
                        "(${row.orderStatus ?: "unknown"})"
                )
            },
            text = {
                Text("Tap a status button to advance the order.")
            },
        )
    }
}

/**
 * Packs two floats into one Long by their IEEE 754 bit patterns, with first in the high 32 bits
 * and second in the low 32. For example, packFloats(1f, 2f) gives 0x3F80000040000000.
 */
fun packFloats(first: Float, second: Float): Long {
    val firstBits = first.toRawBits().toLong()
    // The mask is needed because toLong sign-extends. A negative float such as -1f has bits
    // 0xBF800000, and without the mask its 32 upper ones would overwrite first. firstBits needs no
    // mask because the shift pushes its sign extension out of the Long.
    return (second.toRawBits().toLong() and 0xffffffffL) or (firstBits shl 32)
}

/**
 * Estimates screen — backed by [CartViewModel.loadEstimates].
 */
@Composable
fun EstimatesScreen(
    onBack: () -> Unit,
    onLoaded: () -> Unit,
    vm: CartViewModel = hiltViewModel(),
) {
    // Loads the estimates once when the screen enters composition.
    LaunchedEffect(Unit) { vm.loadEstimates() }
    val estimates by vm.estimates.collectAsState()
    // onLoaded is handed straight to EstimatesList, and this screen never calls it itself.
    ContentDialog(
        title = "Estimates",
        onDismiss = onBack,
        body = {
            EstimatesList(
                vm = vm,
                estimates = estimates,
                onLoaded = onLoaded,
            )
        },
    )
}

/**
 * Shows the view model's current message in the primary color, or nothing at all while the message
 * is null.
 */
@Composable
fun ValueText(vm: CartViewModel) {
    val msg by vm.message.collectAsState()
    msg?.let {
        Text(
            text = it,
            modifier = Modifier
                .padding(vertical = 6.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Collects payment details into local text state and sends them with a single updatePayment call
 * on confirm, then closes. Cancel or an outside tap closes without sending anything.
 */
@Composable
fun PaymentDialog(
    vm: CartViewModel,
    onDismiss: () -> Unit,
) {
    // Starts empty, so confirming before choosing a method passes an empty string. Unlike the
    // other fields, the method is not turned into null when blank.
    var method by remember { mutableStateOf("") }
    var amount by remember { mutableStateOf("") }
    // A blank amount, deposit or note is sent as null. The deposit text stays in state while its
    // field is hidden, so a value typed under cash is still sent after switching to another
    // method.
    var deposit by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Payment") },
        dismissButton = {
            OutlinedButton(onClick = onDismiss) { Text("Cancel") }
        },
        confirmButton = {
            TextButton(onClick = {
                vm.updatePayment(
                    method = method,
                    amount = amount.takeIf { it.isNotBlank() },
                    deposit = deposit.takeIf { it.isNotBlank() },
                    note = note.takeIf { it.isNotBlank() },
                )
                onDismiss()
            }) { Text("Update payment") }
        },
        text = {
            Column(
                modifier = Modifier
                    .padding(horizontal = 4.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Payment method
                Text("Method", style = MaterialTheme.typography.titleSmall)
                // Both buttons in this row set the same method value. Only the filled one marks
                // the selection, by wrapping its label in brackets.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(
                        onClick = { method = "depEthHalf" },
                        modifier = Modifier.padding(end = 8.dp),
                    ) {
                        Text(if (method == "depEthHalf") "[Due per Received]" else "Due per Received")
                    }
                    OutlinedButton(onClick = { method = "depEthHalf" }) {
                        Text("Due per Received")
                    }
                }
                Button(
                    onClick = { method = "cash" },
                ) {
                    // The selection shows as brackets in the label, e.g. "[Cash on Delivery]" once
                    // cash is chosen.
                    Text(if (method == "cash") "[Cash on Delivery]" else "Cash on Delivery")
                }

                OutlinedTextField(
                    value = amount,
                    onValueChange = { amount = it },
                    label = { Text("Amount ($)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )

                // Deposit
                if (method in listOf("cash")) {
                    // This field is shown only while the method is cash.
                    OutlinedTextField(
                        value = deposit,
                        onValueChange = { deposit = it },
                        label = { Text("Deposit ($)") },
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                    )
                }

                // Note
                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    label = { Text("Note") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    maxLines = 3,
                )
            }
        },
    )
}

/**
 * Records a tender against the view model's reference order. The order number appears above the
 * inputs and the view model's message below them.
 */
@Composable
fun TenderDialog(
    vm: CartViewModel,
    onDismiss: () -> Unit,
) {
    val referenceOrderId by vm.referenceOrderId.collectAsState()

    // The amount defaults to "0" and the method to cash, the only method this dialog can select.
    var amount by remember { mutableStateOf("0") }
    var method by remember { mutableStateOf("cash") }
    var note by remember { mutableStateOf("") }

    // An unparsable amount counts as 0. With no reference order the handler returns without
    // recording or dismissing. Dollars are scaled exactly and toInt truncates, e.g. "12.345"
    // becomes 1234 cents.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Tender") },
        dismissButton = {
            OutlinedButton(onClick = onDismiss) { Text("Cancel") }
        },
        confirmButton = {
            TextButton(onClick = {
                val amountDollars = amount.toBigDecimalOrNull() ?: BigDecimal.ZERO
                val refOrderId = referenceOrderId ?: return@TextButton
                vm.recordTender(
                    amountCents = amountDollars.movePointRight(2).toInt(),
                    method = method,
                    referenceOrderId = refOrderId,
                    note = note,
                )
                onDismiss()
            }) { Text("Record payment") }
        },
        text = {
            Column(
                modifier = Modifier.padding(horizontal = 4.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                // Shows a dash while there is no reference order, and in that state confirm
                // neither records nor closes.
                Text("Order #${referenceOrderId ?: "—"}", style = MaterialTheme.typography.titleSmall)

                // Payment method
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Button(onClick = { method = "cash" }) {
                        Text(if (method == "cash") "[Cash]" else "Cash")
                    }
                }

                OutlinedTextField(
                    value = amount,
                    onValueChange = { amount = it },
                    label = { Text("Amount ($)") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = true,
                )

                OutlinedTextField(
                    value = note,
                    onValueChange = { note = it },
                    label = { Text("Note") },
                    modifier = Modifier.fillMaxWidth(),
                    singleLine = false,
                    maxLines = 3,
                )

                // Shows the view model's message under the fields while the dialog is open.
                ValueText(vm)
            }
        },
    )
}

/**
 * Time clock screen — backed by [CartViewModel.loadTimeClock].
 *
 * Displays the active shift and recent history.
 */
@Composable
fun TimeClockScreen(
    onBack: () -> Unit,
    vm: CartViewModel = hiltViewModel(),
) {
    // The time clock loads once on entry. The active entry, recent entries and error then come
    // from separate flows, and each one recomposes the screen when it changes.
    LaunchedEffect(Unit) { vm.loadTimeClock() }
    val activeEntry by vm.activeTimeEntry.collectAsState()
    val recent by vm.recentTimeEntries.collectAsState()
    val error by vm.timeClockError.collectAsState()

    // Held as a MutableState object rather than a delegated var. This lets TimeClockContent edit
    // it, and both callbacks read pin.value at click time rather than a captured copy.
    val pin = remember { mutableStateOf("") }

    // The same pin text serves both clock-in and clock-out, and clock-out is skipped when the
    // entry id passed back is null.
    ContentDialog(
        title = "Time clock",
        onDismiss = onBack,
        body = {
            TimeClockContent(
                activeEntry = activeEntry,
                recentEntries = recent,
                pin = pin,
                error = error,
                onClockIn = {
                    vm.clockIn(pin.value)
                },
                onClockOut = { id ->
                    if (id != null) vm.clockOut(pin.value, id)
                },
            )
        },
    )
}

/**
 * Extracts a `Long` from a `JsonObject` field, or `null` if missing
 * or not a number.
 */
fun JsonObject.getLong(key: String): Long? =
    (this[key] as? JsonPrimitive)?.longOrNull

/**
 * Parses the primitive content of [element] as a decimal, or returns zero.
 */
fun decimalOrZero(element: JsonElement?): BigDecimal {
    // Falls back to zero for null, JsonNull, objects, arrays and text that is not a number. For
    // example, "12.50" gives 12.50 with its scale kept, while true or "abc" gives ZERO.
    val content = primitiveContent(element)
    if (content != null) {
        val decimal = content.toBigDecimalOrNull()
        if (decimal != null) {
            return decimal
        }
    }
    return BigDecimal.ZERO
}

/**
 * Returns the content of [element] when it is a non-null JSON primitive.
 */
fun primitiveContent(element: JsonElement?): String? {
    // Objects, arrays and null input return null here.
    val primitive = element as? JsonPrimitive ?: return null
    // JsonNull is itself a JsonPrimitive whose content is the text null. Without this check a JSON
    // null would come back as that four-letter string instead of as null.
    if (primitive is JsonNull) return null
    return primitive.content
}
