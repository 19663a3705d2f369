/*
 * Wraps two POS cart pickers in dialogs: a search AlertDialog whose body is SalesScreenComposable,
 * and a discount Dialog around DiscountRowContent. Both take their state and callbacks from the
 * caller, except the discount's mode and value, which are remembered here.
 */
package app.ui2

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import app.pos.ui.DiscountRowContent
import app.pos.ui.SalesScreenComposable

/** Modal pickers for POS cart actions. */
object PickerDialogs {

    @Composable
    fun SearchDialog(
        query: String,
        results: List<Any>,
        onQuery: (String) -> Unit,
        onDismiss: () -> Unit,
        onPick: (Any, Int) -> Unit,
        onClear: (() -> Unit)? = null,
        extra: ((Any, Int) -> Unit)? = null,
        onNewCustomer: (() -> Unit)? = null,
    ) {
        // Close only calls onDismiss. The second button appears only when onNewCustomer is given,
        // because a null let result leaves dismissButton null.
        AlertDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton(onClick = onDismiss) { Text("Close") }
            },
            dismissButton = onNewCustomer?.let { onNew ->
                { TextButton(onClick = onNew) { app.sales.ComposableSingletons.newCustomerLabelLambda.invoke(currentComposer, 0) } }
            },
            title = { Text("Search") },
            text = {
                SalesScreenComposable(
                    query = query,
                    onQueryChange = onQuery,
                    onPick = onPick,
                    onClear = onClear,
                    results = results,
                    extra = extra
                )
            }
        )
    }

    @Composable
    fun AmountDialog(
        currencySymbol: String,
        onDismiss: () -> Unit,
        onApply: (String, String) -> Unit
    ) {
        // Starts in percent mode with "0.00". Both values are remembered while the dialog stays
        // composed and are passed to DiscountRowContent along with onApply, which takes two
        // strings.
        val isPercent = remember { mutableStateOf(true) }
        val value = remember { mutableStateOf("0.00") }
        Dialog(onDismissRequest = onDismiss) {
            DiscountRowContent(
                isPercent = isPercent,
                value = value,
                onApply = onApply,
                currencySymbol = currencySymbol,
                onDismiss = onDismiss
            )
        }
    }
}
