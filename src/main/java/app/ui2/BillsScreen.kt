/*
 * Shows the held bills inside a ContentDialog and, when a bill is picked, an AlertDialog to resume
 * it. The view model's bills, ready and error states are passed to HeldBillsContent together with
 * the selection flags and the picked pair in viewThis, and ScreenContent gets the bills and
 * selection flags, so all of them see the same state. Setting viewThis to a held sale and its cart
 * opens the resume dialog. Resume hands the chosen names to vm.resume, and Resume, Cancel and
 * dismissal all clear viewThis to close it.
 */
package app.ui2

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.checkout2.ScreenContent
import app.db.HeldSaleEntity
import app.pos.ui.CartViewModel
import app.pos.ui.HeldBillsContent
import cart.Cart
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun BillsScreen(
    onBack: () -> Unit,
    onResumed: () -> Unit,
    vm: CartViewModel = hiltViewModel(),
) {
    val bills = vm.items.collectAsStateWithLifecycle() as State<List<HeldSaleEntity>>
    val isReady = vm.ready.collectAsStateWithLifecycle() as State<Boolean>
    val error = vm.error.collectAsStateWithLifecycle() as State<String?>
    // Remembered so the formatter is built once, not on every recomposition.
    val date = remember { SimpleDateFormat("dd MMM  HH:mm", Locale.getDefault()) }
    var selecting = remember { mutableStateOf(false) }
    val selectedIds = remember { mutableStateOf(emptySet<String>()) }

    val viewThis = remember { mutableStateOf<Pair<HeldSaleEntity, Cart>?>(null) }
    val coroutineScope = rememberCoroutineScope()

    ContentDialog(
        "Open bills",
        onBack,
        trailing = { ScreenContent(
            bills,
            selecting,
            selectedIds,
        ) },
        body = {
            HeldBillsContent(
                bills, isReady, vm, onResumed, date, coroutineScope, error, selecting, selectedIds, viewThis
            )
        },
    )

    // Dialog for the bill picked in the list
    val (t, cart) = viewThis.value ?: return
    val id = t.id
    // Keyed on the bill id, so opening a different bill starts with an empty selection.
    val selectedNames = remember(id) { mutableStateOf(emptySet<String>()) }

    // Clearing viewThis in any callback makes the early return above skip this dialog on the next
    // recomposition.
    AlertDialog(
        onDismissRequest = { viewThis.value = null },
        confirmButton = {
            TextButton(
                onClick = {
                    vm.resume(t, selectedNames.value, cart, onResumed)
                    viewThis.value = null
                },
            ) {
                Text("Resume")
            }
        },
        dismissButton = {
            TextButton(onClick = { viewThis.value = null }) {
                Text("Cancel")
            }
        },
        title = { Text(t.reference) },
        text = {
            PaymentSheet(
                cart,
                pastSelection = selectedNames,
            )
        },
    )
}
