/*
 * Shows the cash-management screen of a shift and the dialogs opened from it. showCashManagement
 * collects the view model's state and draws the body inside a ContentDialog. It stores whichever
 * ShiftPhase the body reports in pendingPhase, and that value picks one overlay: a closing-cash
 * prompt for CLOSED, a count and variance dialog for OPEN, or a cash-in and cash-out dialog for
 * DRAWER. Every overlay clears pendingPhase on cancel and, after passing a submit to a view model
 * method, on submit too, so the next composition removes it. Amount fields keep filtered text,
 * parse it to BigDecimal to decide whether submitting is allowed, and show money through
 * formatCurrency.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.runtime.composeIn
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

object CashManagementUi {
    @Composable
    @JvmStatic fun showAmountField(
        onSubmit: (String) -> Unit,
        onCloseShift: () -> Unit,
    ) {
        // The text starts as "0.00" and reaches onSubmit exactly as it stands after filtering, so
        // this dialog never parses or checks it.
        var closingCash by remember { mutableStateOf("0.00") }
        // Tapping outside the dialog and pressing Cancel both call onCloseShift; only the confirm
        // button calls onSubmit.
        AlertDialog(
            onDismissRequest = onCloseShift,
            confirmButton = {
                TextButton(onClick = { onSubmit(closingCash) }) {
                    Text("Close Shift")
                }
            },
            dismissButton = {
                TextButton(onClick = onCloseShift) {
                    Text("Cancel")
                }
            },
            title = { Text("End Shift") },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text("Enter closing cash to close the shift and process the offline queue.")
                    OutlinedTextField(
                        value = closingCash,
                        onValueChange = { closingCash = it.filter { c -> c.isDigit() || c == '.' } },
                        label = { Text("Closing Cash") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            },
        )
    }

    @Composable
    fun showCashManagement(
        onBack: () -> Unit,
        onNavigate: (Long) -> Unit,
        viewModel: AppLifecycleRegistry = hiltViewModel(),
    ) {
        // The collection pauses while the lifecycle is below STARTED, so the screen shows the last
        // collected state until it resumes.
        val state by viewModel.stateHolder.collectAsStateWithLifecycle()
        val symbol = state.currencySymbol
        // Null means no overlay is shown. remember keeps the chosen phase across recompositions,
        // and each branch below sets it back to null to close its dialog.
        var pendingPhase by remember { mutableStateOf<ShiftPhase?>(null) }
        ContentDialog("Cash Management", onBack, onRefresh = viewModel::refresh) {
            // The trailing lambda is how the body asks for a dialog: setting pendingPhase
            // recomposes this screen and opens the matching overlay.
            CashManagementBody(viewModel, state, symbol, onNavigate) { pendingPhase = it }
        }
        // Only one branch runs per composition, so at most one of the three overlays is on screen
        // at a time.
        when (pendingPhase) {
            ShiftPhase.CLOSED -> {
                // This prompt sends its amount on as text, while the other two dialogs send a
                // parsed BigDecimal.
                showAmountField(
                    { s ->
                        viewModel.processPayment(s)
                        pendingPhase = null
                    },
                    { pendingPhase = null },
                )
            }
            ShiftPhase.OPEN -> {
                // Arguments are positional. The opening float is shown as the expected amount and
                // drives the variance, and the count field is always editable.
                showVarianceSection(
                    symbol,
                    state.shift?.openingFloat,
                    state.shift?.cashSale?.toString(),
                    state.shift?.openedBy,
                    true,
                    state.busy,
                    { amount, closeShift, notes ->
                        viewModel.close(amount, closeShift, notes)
                        // The overlay closes right after forwarding, whether closeShift was on or
                        // off.
                        pendingPhase = null
                    },
                    { pendingPhase = null },
                )
            }
            ShiftPhase.DRAWER -> {
                // The expected cash is a Double that is null unless the shift has a report with
                // drawer data. Null makes the drawer dialog show the locked message instead of a
                // balance.
                val expectedCash = state.shift?.report?.cashDrawer?.expectedCash
                // The reason list is collected inside this branch, so it is only gathered while
                // the drawer dialog is showing.
                val reasons = viewModel.cashDrawer.state.collectAsStateWithLifecycle().value.reasons
                // The report shortcut is only offered for a known shift that may be viewed.
                val shiftId = state.shift?.id?.takeIf { state.canViewShiftReport }
                // onViewReport is null when shiftId is null, which hides the report button.
                // Otherwise it navigates to the shift and closes this overlay.
                showDrawerSection(
                    symbol,
                    expectedCash,
                    reasons,
                    viewModel.cashDrawer::addDrawerReason,
                    { amount, cashIn, reason, note ->
                        viewModel.recordCashMovement(amount, cashIn, reason, note)
                        pendingPhase = null
                    },
                    { pendingPhase = null },
                    shiftId?.let { id ->
                        {
                            onNavigate(id)
                            pendingPhase = null
                        }
                    },
                )
            }
            null -> Unit
        }
    }

    @Composable
    @JvmStatic fun showVarianceSection(
        symbol: String,
        expectedCash: BigDecimal?,
        shiftLabel: String?,
        openedBy: String?,
        editable: Boolean,
        busy: Boolean,
        onConfirm: (BigDecimal, Boolean, String) -> Unit,
        onCancel: () -> Unit,
    ) {
        // All four values live in remember, so they survive recomposition but start fresh once the
        // dialog leaves composition and is shown again.
        var closingCash by remember { mutableStateOf("") }
        var notes by remember { mutableStateOf("") }
        var closeShift by remember { mutableStateOf(true) }
        var showConfirm by remember { mutableStateOf(false) }
        // entered is null for blank or unparseable text such as "" or "1.2.3", which keeps the
        // submit button disabled. The variance counts such input as zero and also counts a missing
        // expected amount as zero. Example: expected 100.00 and a count of "95.5" give -4.50,
        // shown as "$-4.50" with symbol "$".
        val entered = closingCash.toBigDecimalOrNull()
        val enteredBalance = entered ?: BigDecimal.ZERO
        val variance = enteredBalance.subtract(expectedCash ?: BigDecimal.ZERO)
        // Turning off the platform default width lets widthIn(max = 600.dp) and fillMaxWidth below
        // set the width: full width on narrow screens, capped at 600dp on wide ones.
        Dialog(
            onDismissRequest = onCancel,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            Surface(shape = MaterialTheme.shapes.extraLarge) {
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp)
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    // The title and the submit button both follow the switch, so turning it off
                    // relabels the action as Save Draft.
                    Text(
                        if (closeShift) "Close Shift" else "Save Draft",
                        style = MaterialTheme.typography.titleLarge,
                        fontWeight = FontWeight.Bold,
                    )
                    Text(
                        "Expected float: ${formatCurrency(symbol, expectedCash)}",
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    // A null or blank label or opener line is left out instead of being shown
                    // empty.
                    if (!shiftLabel.isNullOrBlank()) {
                        Text(
                            shiftLabel,
                            style = MaterialTheme.typography.labelLarge,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                    if (!openedBy.isNullOrBlank()) {
                        Text(
                            openedBy,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    // editable only enables or disables this field; the submit button does not
                    // look at it.
                    OutlinedTextField(
                        value = closingCash,
                        onValueChange = { closingCash = it.filter { c -> c.isDigit() || c == '.' } },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = editable,
                        label = { Text("Actual float in drawer") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                    )
                    Text(
                        "Variance: ${formatCurrency(symbol, variance)}",
                        style = MaterialTheme.typography.bodyMedium,
                        fontWeight = FontWeight.SemiBold,
                    )
                    ListItem(
                        headlineContent = { Text("Close shift now") },
                        supportingContent = {
                            Text("When off, this saves draft cash only and leaves offline sales queued on this device.")
                        },
                        trailingContent = {
                            Switch(
                                checked = closeShift,
                                onCheckedChange = { closeShift = it },
                            )
                        },
                    )
                    OutlinedTextField(
                        value = notes,
                        onValueChange = { notes = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text("Closing notes") },
                        placeholder = { Text("Optional") },
                        minLines = 3,
                    )
                    TextButton(
                        onClick = onCancel,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Cancel")
                    }
                    // Submitting needs a count that parses and no work in progress. A click only
                    // opens the confirmation and does not call onConfirm yet.
                    Button(
                        onClick = { showConfirm = true },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = entered != null && !busy,
                    ) {
                        Text(if (closeShift) "Close Shift" else "Save Draft")
                    }
                }
            }
        }
        // The confirmation sits on top of the main dialog. Back and dismissing hide only this
        // confirmation, leaving the typed count, the notes and the switch as they were.
        if (showConfirm) {
            AlertDialog(
                onDismissRequest = { showConfirm = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showConfirm = false
                            if (entered != null) {
                                // The null check repeats the button's own condition. onConfirm
                                // gets the parsed count, the switch value and the notes text,
                                // which may be empty.
                                onConfirm(entered, closeShift, notes)
                            }
                        },
                    ) {
                        Text("Confirm")
                    }
                },
                dismissButton = {
                    TextButton(onClick = { showConfirm = false }) {
                        Text("Back")
                    }
                },
                title = { Text("Confirm Cash Count") },
                text = { Text("Please confirm the counted cash before continuing.") },
            )
        }
    }

    @Composable
    private fun showDrawerSection(
        symbol: String,
        balance: Double?,
        reasons: List<String>,
        onAddReason: (String) -> Unit,
        onSubmit: (BigDecimal, Boolean, String, String?) -> Unit,
        onClose: () -> Unit,
        onViewReport: (() -> Unit)?,
    ) {
        // These are kept as MutableState holders, not delegated properties, so the same objects
        // can be passed to submitAmount, which reads their values when a button is clicked.
        val amount = remember { mutableStateOf("0.00") }
        // The reason starts as "Other". If that text is not in reasons, no radio button is
        // selected and the Save Reason button shows.
        val reason = remember { mutableStateOf("Other") }
        val note = remember { mutableStateOf("") }
        val entered = amount.value.toBigDecimalOrNull()
        // The default "0.00" has signum 0, so both buttons start disabled, while "12.5" has signum
        // 1 and enables them. The direction comes from which button is pressed, never from a sign.
        val canSubmit = entered != null && entered.signum() > 0
        Dialog(
            onDismissRequest = onClose,
            properties = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false),
        ) {
            Surface(shape = MaterialTheme.shapes.extraLarge) {
                Column(
                    modifier = Modifier
                        .widthIn(max = 600.dp)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                        .padding(24.dp),
                    verticalArrangement = Arrangement.spacedBy(16.dp),
                ) {
                    Text(
                        "Expected Drawer Balance",
                        style = MaterialTheme.typography.titleMedium,
                    )
                    Text(
                        if (balance != null) {
                            "Expected cash at close: ${formatCurrency(symbol, toAmount(balance))}"
                        } else {
                            "Close the shift to unlock drawer variance tracking."
                        },
                    )
                    if (onViewReport != null) {
                        TextButton(onClick = onViewReport) { Text("View Shift Report") }
                    }
                    OutlinedTextField(
                        value = amount.value,
                        onValueChange = { amount.value = it.filter { c -> c.isDigit() || c == '.' } },
                        label = { Text("Amount") },
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                        modifier = Modifier.fillMaxWidth(),
                    )
                    Text("Reason", style = MaterialTheme.typography.labelLarge)
                    // The radio buttons and the free-text field below edit the same reason state.
                    // Picking an option fills the field, and typing any other value deselects
                    // every option.
                    reasons.forEach { option ->
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            RadioButton(
                                selected = reason.value == option,
                                onClick = { reason.value = option },
                            )
                            Text(option)
                        }
                    }
                    OutlinedTextField(
                        value = reason.value,
                        onValueChange = { reason.value = it },
                        label = { Text("Reason") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    // Saving only passes the text to onAddReason. The button disappears once the
                    // reasons passed in contain that text.
                    if (reason.value.isNotBlank() && reason.value !in reasons) {
                        TextButton(onClick = { onAddReason(reason.value) }) { Text("Save Reason") }
                    }
                    OutlinedTextField(
                        value = note.value,
                        onValueChange = { note.value = it },
                        label = { Text("Note (Optional)") },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    TextButton(
                        onClick = onClose,
                        modifier = Modifier.fillMaxWidth(),
                    ) {
                        Text("Cancel")
                    }
                    // Cash Out and Cash In use the same checks and differ only in the cashIn flag
                    // they pass on.
                    OutlinedButton(
                        onClick = { submitAmount(canSubmit, onSubmit, amount, reason, note, false) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = canSubmit,
                    ) {
                        Text("Cash Out")
                    }
                    Button(
                        onClick = { submitAmount(canSubmit, onSubmit, amount, reason, note, true) },
                        modifier = Modifier.fillMaxWidth(),
                        enabled = canSubmit,
                    ) {
                        Text("Cash In")
                    }
                }
            }
        }
    }

    /**
     * Going through the Double's string keeps its short decimal form, so 0.1 becomes 0.1 and not
     * the long exact binary value. Null becomes 0.0 with scale 1.
     */
    fun toAmount(value: Double?): BigDecimal {
        return BigDecimal((value ?: 0.0).toString())
    }

    /** Passes the entered amount, direction, reason and note (blank becomes null) on when [enabled]. */
    @JvmStatic fun submitAmount(
        enabled: Boolean,
        onSubmit: (BigDecimal, Boolean, String, String?) -> Unit,
        amount: MutableState<String>,
        reason: MutableState<String>,
        note: MutableState<String>,
        cashIn: Boolean,
    ) {
        // The enabled check repeats the button state. The amount string is then parsed again by
        // the BigDecimal constructor, and a blank note such as "  " is passed as null.
        if (!enabled) return
        onSubmit(BigDecimal(amount.value), cashIn, reason.value, note.value.ifBlank { null })
    }

    fun formatCurrency(
        symbol: String,
        amount: BigDecimal?,
    ): String {
        // Rounds half up to two places, then groups thousands with US separators: 1234.565 becomes
        // "$1,234.57" for symbol "$", and null shows "$0.00". The symbol goes first with no space,
        // ahead of any minus sign.
        val value = (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
        return "$symbol${"%,.2f".format(Locale.US, value)}"
    }

    /** [formatCurrency] under the name the shift cash content calls; no symbol shows none. */
    fun formatAmount(symbol: String?, amount: BigDecimal?): String = formatCurrency(symbol.orEmpty(), amount)

    /** [showCashManagement] in the compiled shape its restart lambda calls. */
    fun showCashManagement(onBack: () -> Unit, onNavigate: (Long) -> Unit, viewModel: AppLifecycleRegistry, composer: Composer, changed: Int) {
        // Runs the version with the default view model argument through composeIn, using the given
        // composer and changed flags.
        composeIn(composer, changed) { showCashManagement(onBack, onNavigate, viewModel) }
    }

    /** [showDrawerSection] under the compiled name and shape its restart lambda calls. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        symbol: String,
        balance: Double?,
        reasons: List<String>,
        onAddReason: (String) -> Unit,
        onSubmit: (BigDecimal, Boolean, String, String?) -> Unit,
        onClose: () -> Unit,
        onViewReport: (() -> Unit)?,
        composer: Composer,
        changed: Int,
    ) {
        composeIn(composer, changed) { showDrawerSection(symbol, balance, reasons, onAddReason, onSubmit, onClose, onViewReport) }
    }
}
