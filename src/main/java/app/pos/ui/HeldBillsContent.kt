/*
 * Renders the held-bills screen as one column: a warning while the current sale has items, an
 * optional message, a merge toolbar in merge mode, then either an empty-state note or a lazy list
 * with one row per held bill. The caller owns every State and MutableState passed in. Each row
 * receives the same mergeMode, selectedBills and onConfirm holders. The toolbar's count and button
 * read selectedBills.value, so any write to that set recomposes them.
 */
package app.pos.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.HeldSaleEntity
import app.pos.ui.HeldSaleItem as ReceiptComposables
import app.ui2.ActionButton
import cart.Cart
import components.EmptyState
import java.text.SimpleDateFormat
import kotlinx.coroutines.CoroutineScope

@Composable
internal fun HeldBillsContent(
    heldBills: State<List<HeldSaleEntity>>,
    hasCurrentSaleItems: State<Boolean>,
    viewModel: CartViewModel,
    onBack: () -> Unit,
    dateFormat: SimpleDateFormat,
    scope: CoroutineScope,
    errorMessage: State<String?>,
    mergeMode: MutableState<Boolean>,
    selectedBills: MutableState<Set<String>>,
    onConfirm: MutableState<Pair<HeldSaleEntity, Cart>?>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Only a warning is shown here. Resuming still stays reachable, and each row gets this
        // flag as busy to decide for itself.
        if (hasCurrentSaleItems.value) {
            Text(
                text = "The current sale still has items. Resuming a held bill replaces it — hold or clear the current sale first.",
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.labelMedium
            )
        }
        // Shown only while the message is non-null, so clearing it to null removes the line.
        errorMessage.value?.let {
            Text(it, color = MaterialTheme.colorScheme.primary, style = MaterialTheme.typography.labelLarge)
        }
        if (mergeMode.value) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "Tick the bills to merge (${selectedBills.value.size} chosen)",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
                // Merging needs at least two ticked bills. With one bill chosen the button stays
                // disabled, and with three it reads "Merge (3)".
                Button(
                    onClick = {
                        viewModel.mergeHeldBills(selectedBills.value) {
                            // Leaves merge mode and clears the selection, but only when
                            // mergeHeldBills invokes this callback.
                            mergeMode.value = false; selectedBills.value = emptySet()
                        }
                    },
                    enabled = selectedBills.value.size >= 2
                ) { Text("Merge (${selectedBills.value.size})") }
            }
        }
        // An empty list shows only the note, so no rows and no lazy list are built.
        if (heldBills.value.isEmpty()) {
            EmptyState("No held bills. Use Hold on the cart to park a sale.")
        } else {
            ActionButton(
                modifier = Modifier,
                spacing = Arrangement.spacedBy(8.dp),
                transitionKey = null,
                animateChange = false,
            ) {
                // items() needs a lazy list scope, so ActionButton's content lambda must supply
                // one.
                items(heldBills.value) { bill ->
                    ReceiptComposables(
                        card = bill,
                        stateHolder = heldBills,
                        busy = hasCurrentSaleItems,
                        viewModel = viewModel,
                        onBack = onBack,
                        dateFormat = dateFormat,
                        scope = scope,
                        mergeMode = mergeMode,
                        selectedBills = selectedBills,
                        onConfirm = onConfirm
                    )
                }
            }

        }
    }
}
