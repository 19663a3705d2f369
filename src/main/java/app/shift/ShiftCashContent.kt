/*
 * Renders one of two shift cash forms in Compose, chosen by which constructor built the object: a
 * cash-movement form with amount, reason and note (kind 0), or a shift-closing form with counted
 * cash, note and a print-report option (kind 1). Both constructors store their arguments in the
 * same loosely typed fields, and invoke casts those fields back according to kind. The fields
 * therefore mean different things per form: label is the currency in one form and the shift number
 * in the other. The MutableState values come from the caller, while menu, custom-reason and keypad
 * visibility are remembered inside the composition.
 */
package app.shift

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.actions.AddCustomReasonAction
import app.common.StatelessAction
import app.coroutine.FieldValueSetter
import app.coroutine.StateResetAction
import app.design.AccentColor
import app.design.ActionCardContent
import app.design.DividerColor
import app.design.MutedTextColor
import app.menus.ReasonMenuItems
import app.ui2.AmountDisplay
import app.ui2.CalculatorKeypad
import app.ui2.CashManagementUi
import app.ui2.LabeledAmountRow
import app.ui2.formScroll
import app.ui2.rememberFormScrollState
import java.math.BigDecimal

/**
 * Holds the inputs for either form, with each field's meaning depending on kind, and draws that
 * form when invoked with a Modifier.
 */
class ShiftCashContent {
    /**
     * Set to 0 by the first constructor and 1 by the second; invoke treats any value other than 0
     * as the closing form.
     */
    val kind: Int
    /**
     * Typed Any? so one field can carry availableCash (Double?) for kind 0 and openedBy (String?)
     * for kind 1; invoke casts it back per kind.
     */
    val first: Any?
    val second: Any?
    val label: String?
    val amountState: MutableState<String>
    /**
     * Holds the selected reason text in kind 0 and the closing note in kind 1.
     */
    val textState: MutableState<String>
    /**
     * Carries the reasons list in kind 0 and the expected amount in kind 1; the other generic
     * fields follow the same per-kind pattern.
     */
    val third: Any?
    val fourth: Any?
    val optionState: MutableState<*>
    /**
     * In kind 0 it enables the submit buttons; in kind 1, true hides the expected-amount and
     * difference rows.
     */
    val flag: Boolean
    /**
     * Carries the four-argument submit callback in kind 0 and the BigDecimal difference in kind 1.
     */
    val fifth: Any?

    constructor(
        availableCash: Double?,
        onCardAction: (() -> Unit)?,
        currency: String?,
        amountState: MutableState<String>,
        reasonState: MutableState<String>,
        reasons: List<*>,
        onAddReason: (String) -> Unit,
        noteState: MutableState<String>,
        actionsEnabled: Boolean,
        onSubmit: Function4<*, *, *, *, *>
    ) {
        // Each assignment here must match a cast in the kind 0 branch of invoke; moving a value to
        // another field would throw ClassCastException during composition.
        kind = 0
        first = availableCash
        second = onCardAction
        label = currency
        this.amountState = amountState
        textState = reasonState
        third = reasons
        fourth = onAddReason
        // The note state is parked in optionState and cast back to MutableState<String> before the
        // note field is drawn.
        optionState = noteState
        flag = actionsEnabled
        fifth = onSubmit
    }

    /**
     * Closing-form constructor: difference is non-null because it is always formatted when shown,
     * while expected and counted amounts may be null.
     */
    constructor(
        shiftNumber: String?,
        openedBy: String?,
        hideExpected: Boolean,
        currency: String?,
        expectedAmount: BigDecimal?,
        countedAmount: BigDecimal?,
        difference: BigDecimal,
        amountState: MutableState<String>,
        noteState: MutableState<String>,
        printReportState: MutableState<Boolean>
    ) {
        // Selects the else branch of invoke.
        kind = 1
        label = shiftNumber
        first = openedBy
        // hideExpected becomes flag, so the same field gates the expected and difference rows.
        flag = hideExpected
        second = currency
        third = expectedAmount
        fourth = countedAmount
        fifth = difference
        this.amountState = amountState
        textState = noteState
        optionState = printReportState
    }

    /**
     * The casts to MutableState<String>, MutableState<Boolean> and function types cannot be
     * checked at runtime because of erasure, so a wrong element type would only fail later, when
     * the value is read or the callback is called.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(mod: Modifier) {
    // Any kind other than 0 falls through to the closing form.
    when (kind) {
        0 -> {
            // Cash movement form: amount, reason and note
            val availableCash = first as Double?
            val onCardAction = second as (() -> Unit)?
            val reasons = third as List<*>
            val onAddReason = fourth as (String) -> Unit
            val onSubmit = fifth as Function4<*, *, *, *, *>
            // The caller's modifier is applied first, so its constraints come before the scroll
            // behaviour and the 16dp inner padding.
            Column(
                modifier = mod.formScroll(rememberFormScrollState(), true).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // A null balance hides the heading.
                if (availableCash != null) {
                    // The currency from label and the balance, converted by toAmount, are
                    // formatted and appended directly after the colon.
                    Text(
                        text = "Available cash amount :" + CashManagementUi.formatAmount(
                            label,
                            CashManagementUi.toAmount(availableCash)
                        ),
                        color = AccentColor,
                        fontWeight = FontWeight.SemiBold,
                        style = MaterialTheme.typography.titleSmall
                    )
                }
                Text("Amount", color = MutedTextColor, style = MaterialTheme.typography.labelMedium)
                // Shows the raw amount text, with no substitution for an empty value, unlike the
                // closing form.
                AmountDisplay(
                    amountState.value,
                    true,
                    remember { StatelessAction(21) },
                    Modifier.fillMaxWidth(),
                    5
                )
                // The keypad is always shown in this form; its callbacks are remembered without
                // keys, so the same instances survive recomposition and all act on amountState.
                CalculatorKeypad(
                    remember { FieldValueSetter(amountState, 8) },
                    remember { StateResetAction(amountState, 12) },
                    remember { StateResetAction(amountState, 13) },
                    remember { StateResetAction(amountState, 14) },
                    null
                )
                // These UI flags live only in this composition and start again as false and "" if
                // the form leaves and re-enters composition.
                val reasonMenuExpanded = remember { mutableStateOf(false) }
                val showCustomReason = remember { mutableStateOf(false) }
                val customReason = remember { mutableStateOf("") }
                Text("Reason", color = MutedTextColor, style = MaterialTheme.typography.labelMedium)
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) lets the reason selector fill the width left beside the fixed
                    // 90dp button.
                    Box(Modifier.weight(1f)) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable(onClick = remember { StateResetAction(reasonMenuExpanded, 15) })
                                .padding(vertical = 8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                textState.value,
                                modifier = Modifier.weight(1f),
                                style = MaterialTheme.typography.bodyLarge
                            )
                            Icon(Icons.Filled.ArrowDropDown, contentDescription = null, tint = MutedTextColor)
                        }
                        HorizontalDivider(color = DividerColor)
                        // The menu is placed inside the same Box as the row, so it opens anchored
                        // to the reason selector.
                        DropdownMenu(
                            expanded = reasonMenuExpanded.value,
                            onDismissRequest = remember { StateResetAction(reasonMenuExpanded, 16) }
                        ) {
                            // Receives textState and the expanded state so a chosen item can
                            // update the reason and the menu flag.
                            ReasonMenuItems(reasons, textState, reasonMenuExpanded)
                        }
                    }
                    // Its action works on showCustomReason, which decides whether the
                    // custom-reason row below is composed.
                    Button(
                        onClick = remember { StateResetAction(showCustomReason, 11) },
                        modifier = Modifier.width(90.dp),
                        content = ShiftCashLambdas.customReasonButtonContent
                    )
                }
                // The custom-reason field and its add button exist only while showCustomReason is
                // true.
                if (showCustomReason.value) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            value = customReason.value,
                            onValueChange = remember { FieldValueSetter(customReason, 6) },
                            modifier = Modifier.weight(1f),
                            label = ShiftCashLambdas.customReasonLabel,
                            singleLine = true
                        )
                        // Enabled only when the text has a non-whitespace character, so "  " keeps
                        // it disabled; the action is rebuilt when the caller passes a new
                        // onAddReason.
                        TextButton(
                            onClick = remember(onAddReason) {
                                AddCustomReasonAction(onAddReason, customReason, textState, showCustomReason)
                            },
                            enabled = !customReason.value.isBlank(),
                            content = ShiftCashLambdas.addReasonButtonContent
                        )
                    }
                }
                // The same note state was stored in optionState by the first constructor.
                val noteState = optionState as MutableState<String>
                OutlinedTextField(
                    value = noteState.value,
                    onValueChange = remember { FieldValueSetter(noteState, 7) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ShiftCashLambdas.noteLabel,
                    placeholder = ShiftCashLambdas.notePlaceholder
                )
                Row(
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // Both buttons pass the same states and callback and differ only in the final
                    // argument, 0 here and 1 below; keying remember on flag and onSubmit rebuilds
                    // the action when either changes.
                    Button(
                        onClick = remember(flag, onSubmit) {
                            CashMovementAction(flag, onSubmit, amountState, textState, noteState, 0)
                        },
                        modifier = Modifier.weight(1f),
                        enabled = flag,
                        content = ShiftCashLambdas.primaryActionButtonContent
                    )
                    Button(
                        onClick = remember(flag, onSubmit) {
                            CashMovementAction(flag, onSubmit, amountState, textState, noteState, 1)
                        },
                        modifier = Modifier.weight(1f),
                        enabled = flag,
                        content = ShiftCashLambdas.secondaryActionButtonContent
                    )
                }
                // The divider and action card appear only when the caller supplied a card
                // callback.
                if (onCardAction != null) {
                    HorizontalDivider(modifier = Modifier.padding(top = 12.dp))
                    Card(modifier = Modifier.fillMaxWidth().padding(top = 4.dp)) {
                        ActionCardContent(onCardAction)
                    }
                }
            }
        }
        else -> {
            // Shift closing form: counted cash, note and report option
            val openedBy = first as String?
            val currency = second as String?
            val expectedAmount = third as BigDecimal?
            val countedAmount = fourth as BigDecimal?
            val difference = fifth as BigDecimal
            // Uses the same scroll and padding layout as the movement form.
            Column(
                modifier = mod.formScroll(rememberFormScrollState(), true).padding(16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // A null shift number is shown as an em dash.
                Text(
                    "Shift number: " + (label ?: "\u2014"),
                    color = AccentColor,
                    style = MaterialTheme.typography.titleSmall
                )
                if (openedBy != null) {
                    Text("Opened by: " + openedBy, style = MaterialTheme.typography.labelMedium)
                }
                HorizontalDivider()
                // A missing expected amount is shown as zero rather than leaving the row out.
                if (!flag) {
                    LabeledAmountRow(
                        "Expected cash amount",
                        CashManagementUi.formatAmount(currency, expectedAmount ?: BigDecimal.ZERO),
                        true
                    )
                }
                Text("Actual cash amount", color = MutedTextColor, style = MaterialTheme.typography.labelMedium)
                // The keypad starts hidden, and the display's remembered action on keypadVisible
                // controls it.
                val keypadVisible = remember { mutableStateOf(false) }
                val counted = amountState.value
                AmountDisplay(
                    if (counted.isBlank()) "0.00" else counted,
                    keypadVisible.value,
                    remember { StateResetAction(keypadVisible, 18) },
                    Modifier.fillMaxWidth(),
                    5
                )
                if (keypadVisible.value) {
                    // Composed only while keypadVisible is true, writing into amountState through
                    // its own remembered actions.
                    CalculatorKeypad(
                        remember { FieldValueSetter(amountState, 9) },
                        remember { StateResetAction(amountState, 19) },
                        remember { StateResetAction(amountState, 20) },
                        remember { StateResetAction(amountState, 21) },
                        null
                    )
                }
                if (!flag) {
                    // The label is chosen from the sign of difference unless no counted amount
                    // exists: 5.00 gives over, -2.50 gives short, and 0.00 gives balanced because
                    // signum ignores scale.
                    LabeledAmountRow(
                        if (countedAmount == null) "Difference"
                        else if (difference.signum() > 0) "Difference (over)"
                        else if (difference.signum() < 0) "Difference (short)"
                        else "Difference (balanced)",
                        CashManagementUi.formatAmount(currency, difference),
                        true
                    )
                }
                // The closing note is bound to textState, which carried the reason in the other
                // form.
                OutlinedTextField(
                    value = textState.value,
                    onValueChange = remember { FieldValueSetter(textState, 10) },
                    modifier = Modifier.fillMaxWidth(),
                    label = ShiftCashLambdas.closingNoteLabel
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // In this form optionState holds the caller's print-report flag.
                    val printReportState = optionState as MutableState<Boolean>
                    Checkbox(
                        checked = printReportState.value,
                        onCheckedChange = remember { FieldValueSetter(printReportState, 11) }
                    )
                    Text("Print report")
                }
                // A fixed explanatory line shown under the form; nothing here triggers what it
                // describes.
                Text(
                    "Ending the shift submits every sale still waiting on this device, then closes the drawer and produces the Z-report.",
                    color = MutedTextColor,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
    }
}
