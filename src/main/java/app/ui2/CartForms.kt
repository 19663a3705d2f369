package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.sales.CartViewModel
import app.sales.ComposableSingletons
import app.ui.reports.submitInventoryOrderAction
import e2.h

// The cart's forms: a customer order's collect date and deposit, and a new customer; drawn with the labels and buttons of app.sales.ComposableSingletons.

/** A text field labelled by one of the first commit's label contents. */
@Composable
private fun LabelledField(state: MutableState<String>, label: h) {
    OutlinedTextField(value = state.value, onValueChange = { state.value = it }, singleLine = true, label = { label.invoke(currentComposer, 0) })
}

/** The cart saved as a customer order for its customer: the collect date and the deposit taken now (at first the one chosen under Payments). */
@Composable
fun SaveOrderDialog(vm: CartViewModel, onDismiss: () -> Unit) {
    val collectOn = remember { mutableStateOf("") }
    val deposit = remember { mutableStateOf(vm.orderPayment.value.getOrNull(2).orEmpty()) }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ComposableSingletons.saveOrderLabelLambda.invoke(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                LabelledField(collectOn, ComposableSingletons.collectOnLabelLambda)
                LabelledField(deposit, ComposableSingletons.depositLabelLambda)
            }
        },
        confirmButton = {
            Button(onClick = { vm.saveCustomerOrder(collectOn.value, deposit.value, onDismiss) }) {
                ComposableSingletons.saveOrderButtonLambda.invoke(this, currentComposer, 0)
            }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { ComposableSingletons.cancelDialogButtonLambda.invoke(this, currentComposer, 0) } },
    )
}

/**
 * "New customer" of the Add-customer dialog: SAVE creates the customer (CatalogueService.createCustomer,
 * through submitInventoryOrderAction), then [onCreated] gets its name.
 */
@Composable
fun NewCustomerDialog(onDismiss: () -> Unit, onCreated: (String) -> Unit, vm: CartViewModel = hiltViewModel()) {
    val first = remember { mutableStateOf("") }
    val last = remember { mutableStateOf("") }
    val mobile = remember { mutableStateOf("") }
    val email = remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { ComposableSingletons.newCustomerLabelLambda.invoke(currentComposer, 0) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                LabelledField(first, ComposableSingletons.firstNameLabelLambda)
                LabelledField(last, ComposableSingletons.lastNameLabelLambda)
                LabelledField(mobile, ComposableSingletons.mobileLabelLambda)
                LabelledField(email, ComposableSingletons.emailLabelLambda)
            }
        },
        confirmButton = {
            // Both names are required (createCustomer refuses a blank one).
            Button(
                onClick = submitInventoryOrderAction(vm, { onCreated("${first.value.trim()} ${last.value.trim()}") }, first, last, mobile, email),
                enabled = first.value.isNotBlank() && last.value.isNotBlank(),
            ) { ComposableSingletons.saveButtonLambda.invoke(this, currentComposer, 0) }
        },
        dismissButton = { OutlinedButton(onClick = onDismiss) { ComposableSingletons.continueButtonLambda.invoke(this, currentComposer, 0) } },
    )
}
