/*
 * Renders three checkout-area screen bodies in Compose: a split-payment editor, a stock document
 * viewer and the restaurant table view. None of the three keeps its own data apart from small UI
 * flags. Each reads the caller's state objects and writes changes back into them, or hands user
 * actions out through callbacks and view-model calls. The caller therefore owns and persists
 * everything. In the payment editor, the counter and the entry list are separate states that only
 * the plus and minus buttons change together, so the caller must create them in step.
 */
package app.checkout2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.common.AmountField
import app.common.DocumentNotesBar
import app.common.formatMoney
import app.common.formatQuantity
import app.model.DocumentType
import app.payments.PaymentMethod
import app.restaurant.RestaurantUiState
import app.restaurant.RestaurantViewModel
import app.stock.StockDocument
import app.stock.StockLine
import app.ui.DangerRed
import app.ui.DocumentButtonShape
import app.ui.DocumentDetailRow
import app.ui.DocumentTableHeader
import app.ui.DocumentTableRow
import app.ui.DocumentTotalRow
import app.ui.MutedText
import app.ui.PrimaryText
import app.ui.ScreenBackground
import app.ui.SuccessGreen
import app.waiter.TableList
import app.waiter.TableOrderPanel
import app.waiter.dropDownIcon
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale

/**
 * Each edit to an entry builds a new list with an updated copy of that entry and assigns it to
 * paymentEntries. A list that differs from the old one is what makes Compose recompose. Paying an
 * entry only calls onPay and flags the entry; `remaining` comes from the caller and is never
 * recomputed from the entries here.
 */
@Composable
fun PaymentSplitContent(
    padding: PaddingValues,
    currencySymbol: String,
    remaining: BigDecimal,
    paymentMethods: List<PaymentMethod>,
    paymentCount: MutableState<Int>,
    paymentEntries: MutableState<List<PaymentEntry>>,
    onPay: (PaymentMethod, BigDecimal, String) -> Unit
) {
    Column(
        modifier = Modifier.fillMaxSize().padding(padding).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A negative remaining amount is clamped to zero, then rounded half-up to two decimals.
        // Locale.US fixes the comma grouping and dot decimal whatever the device locale, so
        // 1234.565 shows as "1,234.57" after the symbol and a space.
        val remainingText = currencySymbol + " " +
            String.format(Locale.US, "%,.2f", remaining.max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))
        Text(
            text = remainingText,
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.displaySmall
        )
        Text(
            text = "Remaining",
            color = MutedText,
            style = MaterialTheme.typography.bodyMedium
        )
        Row(
            modifier = Modifier.padding(vertical = 24.dp),
            horizontalArrangement = Arrangement.spacedBy(24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Decrementing drops the last entry, whatever its state, so the list length follows
            // the counter. The button is disabled at one, so at least one payment row always
            // remains.
            IconButton(
                onClick = {
                    paymentCount.value = paymentCount.value - 1
                    paymentEntries.value = paymentEntries.value.dropLast(1)
                },
                enabled = paymentCount.value > 1
            ) {
                Text("\u2212")
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = paymentCount.value.toString(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.headlineLarge
                )
                Text(
                    text = "Payments",
                    color = MutedText,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
            // At most ten split payments
            IconButton(
                onClick = {
                    paymentCount.value = paymentCount.value + 1
                    paymentEntries.value = paymentEntries.value +
                        PaymentEntry(method = null, amount = "", isPaid = false, reference = "")
                },
                enabled = paymentCount.value < 10
            ) {
                Text("+")
            }
        }
        // Rows are addressed by their position in the list. Every update writes `entry`, the value
        // captured when that row was composed, back into the same index.
        paymentEntries.value.forEachIndexed { index, entry ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(modifier = Modifier.weight(1f)) {
                    // The open flag for the method menu is remembered per row index, so each row's
                    // dropdown opens and closes on its own.
                    val menuExpanded = remember(index) { mutableStateOf(false) }
                    Box {
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The row shows "Select" until a method is chosen. Clicking is
                            // disabled once the entry is paid, so its method can no longer change.
                            Text(
                                text = entry.method?.name ?: "Select",
                                modifier = Modifier.weight(1f).clickable(enabled = !entry.isPaid) {
                                    menuExpanded.value = true
                                },
                                color = if (entry.isPaid) MutedText else PrimaryText
                            )
                            Icon(dropDownIcon(), contentDescription = null, tint = MutedText)
                        }
                        DropdownMenu(
                            expanded = menuExpanded.value,
                            onDismissRequest = { menuExpanded.value = false }
                        ) {
                            // Picking a method replaces only the method of this row's entry and
                            // keeps its amount, reference and paid flag.
                            paymentMethods.forEach { method ->
                                DropdownMenuItem(
                                    text = { Text(method.name) },
                                    onClick = {
                                        paymentEntries.value = paymentEntries.value.toMutableList()
                                            .also { it[index] = entry.copy(method = method) }
                                        menuExpanded.value = false
                                    }
                                )
                            }
                        }
                    }
                    // The amount is kept as raw text exactly as typed. Parsing happens only when
                    // deciding whether Pay is enabled and when paying, and input is locked once
                    // the entry is paid.
                    AmountField(
                        entry.amount,
                        { value ->
                            paymentEntries.value = paymentEntries.value.toMutableList()
                                .also { it[index] = entry.copy(amount = value) }
                        },
                        Modifier.fillMaxWidth(),
                        !entry.isPaid,
                        6
                    )
                    // Card payments also take a reference
                    if (entry.method?.code.equals("card", ignoreCase = true)) {
                        // The code comparison ignores case, and a null method yields false, so the
                        // reference field appears only after a card method is picked. A reference
                        // typed earlier stays in the entry if the method is later switched.
                        TextField(
                            value = entry.reference,
                            onValueChange = { value ->
                                paymentEntries.value = paymentEntries.value.toMutableList()
                                    .also { it[index] = entry.copy(reference = value) }
                            },
                            modifier = Modifier.fillMaxWidth(),
                            enabled = !entry.isPaid,
                            textStyle = MaterialTheme.typography.bodySmall,
                            placeholder = { Text("Card reference") },
                            singleLine = true,
                            colors = TextFieldDefaults.colors(
                                focusedContainerColor = Color.Transparent,
                                unfocusedContainerColor = Color.Transparent,
                                disabledContainerColor = Color.Transparent
                            )
                        )
                    }
                }
                // A paid entry shows a fixed paid label in place of the Pay button, so it cannot
                // be paid twice from this row.
                if (entry.isPaid) {
                    Text(
                        text = "\u2713 Paid",
                        modifier = Modifier.padding(start = 16.dp),
                        color = SuccessGreen,
                        fontWeight = FontWeight.SemiBold
                    )
                } else {
                    // Pay needs a chosen method and an amount that parses to a positive number.
                    // For example, "12.50" enables the button, while "0", "-5", "abc" or an empty
                    // field leave it disabled.
                    val canPay = entry.method != null &&
                        (entry.amount.toBigDecimalOrNull()?.signum() ?: 0) > 0
                    Button(
                        onClick = {
                            val method = entry.method
                            val amount = entry.amount.toBigDecimalOrNull()
                            if (method != null && amount != null) {
                                // The callback receives the parsed amount as typed, not capped at
                                // `remaining`, and runs before the entry is flagged paid. Flagging
                                // it then locks the row's fields.
                                onPay(method, amount, entry.reference)
                                paymentEntries.value = paymentEntries.value.toMutableList()
                                    .also { it[index] = entry.copy(isPaid = true) }
                            }
                        },
                        modifier = Modifier.padding(start = 16.dp),
                        enabled = canPay
                    ) {
                        Text("Pay")
                    }
                }
            }
        }
        // The notice depends only on the caller's `remaining`. It disappears once that value
        // reaches zero or goes below it.
        if (remaining.signum() > 0) {
            Text(
                text = "The sale cannot be completed until the remaining balance is settled.",
                modifier = Modifier.padding(top = 24.dp),
                color = MutedText,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Lays out a stock document as a scrolling body of header details, clickable line rows, a
 * goods-received payment footer for the GRN type and any error text. The notes bar and the totals
 * row sit outside the scroll. Both the header and the row cells branch on `type.ordinal`, and any
 * ordinal outside 0 to 3 throws. `headers` and `columnWeights` must match the cell count that the
 * chosen branch produces.
 */
@Composable
fun StockDocumentContent(
    modifier: Modifier,
    document: StockDocument,
    type: DocumentType,
    headers: List<String>,
    columnWeights: List<Float>,
    onLineClick: (StockLine) -> Unit,
    showPaymentDialog: MutableState<Boolean>
) {
    Column(modifier = modifier.fillMaxSize().background(ScreenBackground)) {
        // Weight 1 gives the scrolling part all leftover height, which keeps the notes bar and
        // totals row pinned to the bottom.
        Column(modifier = Modifier.weight(1f).verticalScroll(rememberScrollState())) {
            Column(
                modifier = Modifier.fillMaxWidth().background(Color.White)
                    .padding(horizontal = 16.dp, vertical = 10.dp)
            ) {
                // Ordinals: 0 GRN, 1 stock adjustment or count, 2 transfer, 3 purchase order
                when (type.ordinal) {
                    // A missing supplier shows "N/A", and only the first letter of the payment
                    // type is upper-cased, so "cash" becomes "Cash".
                    0 -> {
                        DocumentDetailRow("Supplier", document.supplier ?: "N/A")
                        DocumentDetailRow("Payment type", document.paymentType.replaceFirstChar { it.uppercase() })
                        DocumentDetailRow("GRN date", document.date)
                    }
                    1 -> {
                        // Within ordinal 1, the stock-count flag chooses between count details and
                        // adjustment details. The adjustment branch shows a dash for a blank
                        // reason.
                        if (document.isStockCount) {
                            DocumentDetailRow("Stock count", "Counted quantities replace the system stock", true)
                            DocumentDetailRow("Count date", document.date, true)
                        } else {
                            DocumentDetailRow("Type", document.adjustmentType, true)
                            DocumentDetailRow("Reason", document.reason.ifBlank { "\u2014" }, true)
                            DocumentDetailRow("Supplier", document.supplier ?: "N/A", true)
                            DocumentDetailRow("SA Date", document.date, true)
                        }
                    }
                    2 -> {
                        DocumentDetailRow("To shop", document.toShop ?: "\u2014", true)
                        DocumentDetailRow("Date", document.date, true)
                    }
                    3 -> {
                        DocumentDetailRow("Supplier", document.supplier ?: "-")
                        DocumentDetailRow("Order date", document.date)
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            DocumentTableHeader(headers, columnWeights)
            // Tapping anywhere on a row passes that line to `onLineClick`.
            document.lines.forEach { line ->
                Box(modifier = Modifier.clickable { onLineClick(line) }) {
                    // Ordinals 0, 1 and 3 each yield four cells, while ordinal 2 yields three. The
                    // caller's headers and weights must have the same length as the cells.
                    val cells = when (type.ordinal) {
                        // The last cell is the line total, quantity times unit cost; for example,
                        // 3 × 2.50 gives 7.50.
                        0, 3 -> listOf(
                            line.productName,
                            formatQuantity(line.quantity),
                            formatMoney(line.unitCost),
                            formatMoney(line.quantity.multiply(line.unitCost))
                        )
                        1 -> if (document.isStockCount) {
                            // The difference is the counted quantity minus the system stock. Only
                            // a positive value gets an explicit "+", so stock 10 counted as 12
                            // shows "+2", and a zero difference shows without a sign.
                            val difference = line.quantity.subtract(line.currentStock)
                            val sign = if (difference.signum() > 0) "+" else ""
                            listOf(
                                line.productName,
                                formatQuantity(line.currentStock),
                                formatQuantity(line.quantity),
                                sign + formatQuantity(difference)
                            )
                        } else {
                            // The new stock is previewed from the exact adjustment type string.
                            // With stock 10 and quantity 4, "Add" gives 14, "Reduce" gives 6 and
                            // "Override" gives 4. Any other string, including a different letter
                            // case, leaves the stock at 10.
                            val newStock = when (document.adjustmentType) {
                                "Add" -> line.currentStock.add(line.quantity)
                                "Reduce" -> line.currentStock.subtract(line.quantity)
                                "Override" -> line.quantity
                                else -> line.currentStock
                            }
                            listOf(
                                line.productName,
                                formatQuantity(line.currentStock),
                                formatQuantity(newStock),
                                formatQuantity(line.quantity)
                            )
                        }
                        2 -> listOf(
                            line.productName,
                            formatQuantity(line.currentStock),
                            formatQuantity(line.quantity)
                        )
                        else -> throw NoWhenBranchMatchedException()
                    }
                    DocumentTableRow(cells, columnWeights)
                }
            }
            // Only this type shows the payment button and the supplier balance. The button just
            // sets the caller's dialog flag.
            if (type == DocumentType.GRN) {
                Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
                    Button(
                        onClick = { showPaymentDialog.value = true },
                        modifier = Modifier.fillMaxWidth().height(56.dp),
                        shape = DocumentButtonShape
                    ) {
                        Text("Record payment")
                    }
                    // An amount paid that does not parse counts as zero. The amount owed is
                    // clamped at zero, so overpayment reads as paid in full. For example, a total
                    // of 100 with "40" paid shows the symbol followed directly by "60.00", with no
                    // space.
                    val paid = document.amountPaid.toBigDecimalOrNull() ?: BigDecimal.ZERO
                    val owing = document.total().subtract(paid).coerceAtLeast(BigDecimal.ZERO)
                    val balanceText = if (owing.signum() > 0) {
                        "Balance owing to supplier: " + (document.currencySymbol +
                            String.format(Locale.US, "%,.2f", owing.setScale(2, RoundingMode.HALF_UP)))
                    } else {
                        "Paid in full \u2014 nothing owing."
                    }
                    Text(
                        text = balanceText,
                        modifier = Modifier.padding(top = 10.dp),
                        color = if (owing.signum() > 0) DangerRed else SuccessGreen,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            // The error text is shown only when present and scrolls with the body below the table.
            document.errorMessage?.let { error ->
                Text(
                    text = error,
                    modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp),
                    color = DangerRed,
                    style = MaterialTheme.typography.bodyMedium
                )
            }
        }
        // The notes bar appears only when the document has notes, and it stays outside the scroll.
        document.notes?.let { notes ->
            DocumentNotesBar(type, notes, document.isStockCount)
        }
        // "Total Qty" is used only for ordinal 1. Ordinal 2 is still labelled "Total" even though
        // its value below is a quantity sum.
        val totalLabel = if (type.ordinal != 1) "Total" else "Total Qty"
        // For ordinals 1 and 2 the value is the sum of line quantities, printed without grouping.
        // For ordinals 0 and 3 it is the money total with grouping and no currency symbol.
        val totalValue = if (type.ordinal != 0 && type.ordinal != 3) {
            val quantitySum = document.lines.fold(BigDecimal.ZERO) { acc, line -> acc.add(line.quantity) }
            // A zero sum is replaced by a plain zero at scale 0 so it prints as "0".
            val stripped = if (quantitySum.signum() == 0) {
                BigDecimal(BigInteger.ZERO, 0)
            } else {
                // Trailing zeros are stripped, so 2.500 + 1.500 prints as "4". A result such as
                // 1E+2, which has a negative scale, is reset to scale 0 so that it prints as
                // "100".
                quantitySum.stripTrailingZeros()
            }
            (if (stripped.scale() < 0) stripped.setScale(0) else stripped).toPlainString()
        } else {
            // The money total is rounded half-up to two decimals with US grouping, so 1234.5 shows
            // as "1,234.50".
            String.format(Locale.US, "%,.2f", document.total().setScale(2, RoundingMode.HALF_UP))
        }
        DocumentTotalRow(totalLabel, totalValue)
    }
}

/**
 * Shows a tappable message banner, up to three server-refused items and then one of three bodies.
 * The bodies are a disabled notice, the table list, or the active order panel, depending on the
 * view-model state. Actions go to the view model or into the caller's MutableState holders.
 */
@Composable
fun RestaurantContent(
    pad: PaddingValues,
    viewModel: RestaurantViewModel,
    uiState: State<RestaurantUiState>,
    openedTable: MutableState<Any?>,
    noteTarget: MutableState<Any?>,
    showCart: MutableState<Boolean>,
    editTarget: MutableState<Any?>
) {
    Column(modifier = Modifier.padding(pad).fillMaxSize().padding(12.dp)) {
        val message = uiState.value.message
        // Tapping the banner asks the view model to clear the message.
        if (message != null) {
            Text(
                text = message,
                modifier = Modifier.fillMaxWidth()
                    .background(Color(0xFFEFF6FF), RoundedCornerShape(8))
                    .padding(10.dp)
                    .clickable { viewModel.clearMessage() }
            )
        }
        // At most the first three refused items are listed, joined by "; ". Tapping the list
        // clears them through the view model.
        if (uiState.value.rejectedItems.isNotEmpty()) {
            Text(
                text = "Refused by the server: " + uiState.value.rejectedItems.take(3).joinToString("; "),
                modifier = Modifier.padding(vertical = 6.dp).clickable { viewModel.clearRejected() },
                color = Color(0xFFB91C1C)
            )
        }
        // Only an explicit false shows the disabled notice. Otherwise, having no active order
        // selects the table list and an active order selects the order panel.
        if (uiState.value.restaurantEnabled == false) {
            Text("Restaurant mode is not enabled for this shop.")
        } else if (uiState.value.activeOrder == null) {
            // Choosing a table asks the view model to open it and records the table in
            // `openedTable`. The order panel replaces the list only once the state reports an
            // active order.
            TableList(uiState.value, viewModel) { table ->
                viewModel.openTable(table)
                openedTable.value = table
            }
        } else {
            // The three callbacks only write into caller state: the note target, the cart-visible
            // flag and the edit target.
            TableOrderPanel(
                uiState.value,
                viewModel,
                { noteTarget.value = it },
                { showCart.value = true },
                { editTarget.value = it }
            )
        }
    }
}
