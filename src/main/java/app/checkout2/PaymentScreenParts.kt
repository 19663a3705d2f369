/*
 * Builds the payment screen's top bar and body, the split sheet, and the pieces of the gateway
 * prompt dialog. PaymentTopBar and PaymentBody share the screen's MutableState flags
 * (leaveConfirmOpen, referenceDialogOpen, referenceMethod), so leaving through the top bar also
 * resets what the body's card dialog holds. Tenders are taken through the view model (addTender,
 * addCardTender, clearPayments). The gateway prompt lives in CheckoutUiState.gatewayPrompt: the
 * body sets it when a gateway method is tapped and clears it on dismiss. Sending from the prompt
 * launches GatewayChargeLambda in viewModelScope and keeps its Job in syncState, so dismissing can
 * cancel it.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.checkout2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.db.PaymentMethodCacheEntity
import app.forms.InputState
import app.json.LoadStatus
import app.json.PosGateway
import app.ui2.showPaymentContent
import app.ui2.showReferenceAmountDialog
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal

// The parts of the payment screen (app.ui2.showPaymentScreen) and of its gateway prompt dialog.

/**
 * Back (asking first once tenders are taken, since leaving clears them) and, where split payments
 * are on and more than one method is offered, the split sheet.
 */
@Composable
fun PaymentTopBar(
    onBack: () -> Unit,
    paymentsEmpty: Boolean,
    state: CheckoutUiState,
    showMethodSheet: MutableState<Boolean>,
    leaveConfirmOpen: MutableState<Boolean>,
    viewModel: CheckoutViewModel,
    referenceMethod: MutableState<String>,
    referenceDialogOpen: MutableState<Boolean>,
) {
    // Back leaves at once only while no tender is taken. Otherwise it opens the confirmation
    // below, because leaving clears the tenders.
    TopAppBar(
        title = { Text("Payment") },
        navigationIcon = {
            IconButton(onClick = { if (paymentsEmpty) onBack() else leaveConfirmOpen.value = true }) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
            }
        },
        actions = {
            if (state.features.splitPayments && state.methods.size > 1) {
                // Split shows only when splitPayments is on and at least two methods exist. It is
                // disabled once nothing remains due, which includes a zero or negative remainder
                // such as an overpaid sale.
                TextButton(onClick = { showMethodSheet.value = true }, enabled = state.plan.remainingDue().signum() > 0) {
                    SaleActionButtons.SPLIT(this, currentComposer, 0)
                }
            }
        },
    )
    if (leaveConfirmOpen.value) {
        // Leave resets the card reference dialog and its method before clearing the payments and
        // calling onBack, so none of the card dialog's state outlives the cleared tenders.
        AlertDialog(
            onDismissRequest = { leaveConfirmOpen.value = false },
            confirmButton = {
                TextButton(onClick = {
                    leaveConfirmOpen.value = false
                    referenceDialogOpen.value = false
                    referenceMethod.value = ""
                    viewModel.clearPayments()
                    onBack()
                }) { Text("Leave") }
            },
            dismissButton = { TextButton(onClick = { leaveConfirmOpen.value = false }) { Text("Stay") } },
            title = { Text("Leave the payment?") },
            text = { Text("The payments taken so far are cleared.") },
        )
    }
}

/**
 * What is due, the cash tendered and the change, the tenders taken, one button per payment method
 * and CHARGE. A card asks for its reference and amount; a method with a mobile-money gateway opens
 * the gateway prompt; any other method takes the tendered amount (what is due when none is typed).
 */
@Composable
fun PaymentBody(
    padding: PaddingValues,
    state: CheckoutUiState,
    viewModel: CheckoutViewModel,
    change: BigDecimal,
    paymentsEmpty: Boolean,
    currency: String,
    tendered: MutableState<InputState>,
    referenceDialogOpen: MutableState<Boolean>,
    referenceMethod: MutableState<String>,
) {
    // What is still due after the tenders taken. It drives the total shown, the method buttons'
    // enabled state and the default tender amount.
    val due = state.plan.remainingDue()
    // Method buttons are locked while the sale is processing or already completed.
    val open = state.paymentState != LoadStatus.PROCESSING && state.paymentState != LoadStatus.COMPLETED
    // The scaffold padding is applied before the scroll and the 16dp after it, so the content
    // scrolls inside the insets.
    Column(
        Modifier.fillMaxSize().padding(padding).verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Total due", style = MaterialTheme.typography.labelLarge)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text(currency, style = MaterialTheme.typography.headlineMedium)
            AmountLabel(due, 0)()
        }
        // The field stores the raw text. It is parsed only when a method without a gateway or card
        // dialog is tapped.
        OutlinedTextField(
            value = tendered.value.text,
            onValueChange = { tendered.value = InputState(it, false) },
            label = { Text("Tendered") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Change")
            AmountLabel(change, 0)()
        }
        // Each tender taken so far is listed by its method key in upper case, with its amount.
        if (!paymentsEmpty) {
            for (tender in state.plan.tenders) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(tender.methodKey.uppercase())
                    AmountLabel(tender.amount, 0)()
                }
            }
        }
        // Any error the view model has set shows here, above the method buttons.
        state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
        // Tendered less than due: CHARGE stays off until the rest is paid.
        if (!paymentsEmpty && due.signum() > 0) {
            Text("The sale cannot be completed until the remaining balance is settled.", style = MaterialTheme.typography.bodySmall)
        }
        // Only enabled methods get a button. Every button is disabled while the sale is locked or
        // nothing is due.
        for (method in state.methods.filter { it.enabled }) {
            OutlinedButton(
                onClick = {
                    when {
                        // The gateway check comes first, so a method with a mobile-money gateway
                        // opens the prompt even if its key is card. The prompt asks for the whole
                        // remaining due: a 50 total with a 20 cash tender already taken gives a
                        // prompt for 30. Its gateway is the first whose paymentMethod matches the
                        // key. Other methods take the tendered text as a number, or what is due
                        // when that text is blank or unreadable ("abc" gives due).
                        state.hasGateway(method.key) -> viewModel.stateHolder.update {
                            it.copy(gatewayPrompt = GatewayPrompt(method.key, it.gateways.first { g -> g.paymentMethod == method.key }, it.plan.remainingDue(), false, null))
                        }
                        // A card key, in any letter case, opens the reference and amount dialog
                        // instead of adding a tender directly. The method's label is passed to the
                        // dialog.
                        method.key.equals("card", ignoreCase = true) -> {
                            referenceMethod.value = method.label
                            referenceDialogOpen.value = true
                        }
                        else -> viewModel.addTender(method, tendered.value.text.toBigDecimalOrNull() ?: due)
                    }
                },
                enabled = open && due.signum() > 0,
                modifier = Modifier.fillMaxWidth(),
            ) { Text(method.label) }
        }
        // CHARGE is enabled by isPaymentRequired rather than by what is due, and it calls
        // completeSale directly.
        Button(onClick = viewModel::completeSale, enabled = state.isPaymentRequired, modifier = Modifier.fillMaxWidth()) {
            SaleActionButtons.CHARGE(this, currentComposer, 0)
        }
    }
    if (referenceDialogOpen.value) {
        // The dialog is given what is due. A blank reference is passed on as null. The dialog
        // closes only after the card tender is added or when it is dismissed.
        showReferenceAmountDialog(
            referenceMethod.value,
            due,
            "Reference / approval code (optional)",
            { amount, reference ->
                viewModel.addCardTender(reference.ifBlank { null }, amount)
                referenceDialogOpen.value = false
            },
            { referenceDialogOpen.value = false },
        )
    }
    // The prompt dialog shows while gatewayPrompt is set. GatewayChargeLambda clears it on a paid
    // result; on other results it leaves the prompt open with a status.
    state.gatewayPrompt?.let { prompt ->
        showPaymentContent(
            prompt,
            { phone, channel ->
                // The prompt goes to the phone once; the charge polls it and completes the sale when paid.
                if (!prompt.busy) {
                    // The cart's client UUID identifies the sale to the charge, so sending again
                    // for the same sale and amount reuses the payment.
                    val cartUuid = viewModel.cartRepository.cartFlow.value.clientUuid()
                    // busy is set before launching, so a later tap sees busy and sends nothing
                    // while the charge runs. The failed and pending outcomes set busy back to
                    // false.
                    viewModel.stateHolder.update { it.copy(gatewayPrompt = prompt.copy(busy = true, status = "Sending the payment prompt…")) }
                    // The Job is kept in syncState so that dismissing the prompt can cancel the
                    // polling.
                    viewModel.syncState = viewModel.viewModelScope.launch(block = GatewayChargeLambda(viewModel, prompt, cartUuid, channel, phone, null, 0))
                }
            },
            {
                // Cancels the running charge, then clears the prompt. The safe call skips the
                // cancel when syncState is null.
                viewModel.syncState?.cancel()
                viewModel.stateHolder.update { it.copy(gatewayPrompt = null) }
            },
        )
    }
}

/**
 * The split sheet: what is left to pay and, per method not used yet, an amount to add as a tender
 * of that method. Done closes it; Cancel drops the tenders and closes it.
 */
@Composable
fun PaymentMethodSheet(
    saleReference: String?,
    currency: String,
    methods: List<PaymentMethodCacheEntity>,
    remaining: BigDecimal,
    onAdd: (PaymentMethodCacheEntity, BigDecimal) -> Unit,
    onDone: () -> Unit,
    onCancel: () -> Unit,
) {
    // Remaining is shown as given. This sheet neither computes nor updates it.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text("Split payment", style = MaterialTheme.typography.titleLarge)
        saleReference?.let { Text(it, style = MaterialTheme.typography.labelMedium) }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Remaining $currency")
            AmountLabel(remaining, 0)()
        }
        // Disabled methods and methods flagged gatewayMapped are not offered here.
        for (method in methods.filter { it.enabled && !it.gatewayMapped }) {
            // The text state is keyed by method.key, so each method row keeps its own text across
            // recompositions. The text is not cleared after Add.
            val amount = remember(method.key) { mutableStateOf("") }
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(
                    value = amount.value,
                    onValueChange = { amount.value = it },
                    label = { Text(method.label) },
                    singleLine = true,
                    modifier = Modifier.weight(1f),
                )
                // Add is enabled only when the text parses as a plain decimal: "12.50" works,
                // while "12,50" or blank leaves it disabled. The amount is passed on as typed,
                // without being checked against remaining.
                TextButton(
                    onClick = { amount.value.toBigDecimalOrNull()?.let { onAdd(method, it) } },
                    enabled = amount.value.toBigDecimalOrNull() != null,
                ) { Text("Add") }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = onCancel) { Text("Cancel") }
            Button(onClick = onDone) { Text("Done") }
        }
    }
}

/** The gateway's name and the amount its prompt asks for. */
@Composable
fun GatewayDialogTitle(gateway: PosGateway, prompt: GatewayPrompt) {
    // toPlainString keeps the amount out of exponent form; an amount held as 1E+2 shows as 100.
    Text("${gateway.label}: ${gateway.currency} ${prompt.amount.toPlainString()}")
}

/** The channel (when the gateway has more than one), the customer's mobile number, and how the prompt stands. */
@Composable
fun GatewayDialogBody(prompt: GatewayPrompt, gateway: PosGateway, input: MutableState<String>, channel: MutableState<String>) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Channel chips show only when there is a choice. With a single channel, the caller's
        // channel value is sent unchanged.
        if (gateway.channels.size > 1) {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                for (option in gateway.channels) {
                    FilterChip(
                        selected = channel.value == option,
                        onClick = { channel.value = option },
                        label = { Text(option.uppercase()) },
                        enabled = !prompt.submitting,
                    )
                }
            }
        }
        // The number field and the chips lock while the prompt is submitting.
        OutlinedTextField(
            value = input.value,
            onValueChange = { input.value = it },
            label = { Text("Customer mobile number") },
            placeholder = { Text("0771234567") },
            enabled = !prompt.submitting,
            singleLine = true,
        )
        // status carries the progress and outcome messages set by PaymentBody and
        // GatewayChargeLambda.
        prompt.status?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
    }
}

/** Sends the prompt to the number typed, on the channel chosen. */
@Composable
fun GatewayDialogConfirm(onSelect: (String, String) -> Unit, prompt: GatewayPrompt, input: MutableState<String>, channel: MutableState<String>) {
    // Sends the typed number, then the chosen channel, matching PaymentBody's (phone, channel)
    // handler. The button is disabled while submitting.
    TextButton(onClick = { onSelect(input.value, channel.value) }, enabled = !prompt.submitting) {
        SendButtonContent(prompt, 0)(this, currentComposer, 0)
    }
}

/** Closes the prompt; while it waits on the phone, stops waiting. */
@Composable
fun GatewayDialogDismiss(onDismiss: () -> Unit, prompt: GatewayPrompt) {
    // Dismiss is never disabled, so the cashier can stop waiting mid-charge. SendButtonContent
    // with 1 draws this button's content; with 0 it draws the confirm button's.
    TextButton(onClick = onDismiss) {
        SendButtonContent(prompt, 1)(this, currentComposer, 0)
    }
}
