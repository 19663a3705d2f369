/*
 * Draws the combo editor from the view model's uiState and sends each edit back to it: quantity
 * changes, removals, additions from the search results, and save. Loading starts from productId,
 * and the rows, search results, message and save button all redraw from that one state object.
 * Each row keeps its own typed quantity text, so a half-typed value survives recomposition. The
 * field switches to the view model's quantity once the typed number is valid and differs from it.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.editor.ComboEditorViewModel
import components.PrimaryButton
import components.SearchField

/**
 * The combo route's screen (job 36): the combo's components and how many of each go into one sale,
 * products searched and added, and save, which replaces the whole composition (online only).
 */
@Composable
fun ComboEditorScreen(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: ComboEditorViewModel = hiltViewModel()) {
    // Keyed on productId, so the load runs when the screen first appears and again only when a
    // different product id arrives, not on every recomposition.
    LaunchedEffect(productId) { viewModel.load(productId) }
    val state by viewModel.uiState.collectAsState()
    ScreenScaffold(title = state.product?.name ?: "Combo", onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Text("Add the products that make up this combo and how many of each go into one sale. Saving replaces the whole composition.",
                style = MaterialTheme.typography.bodySmall)
            if (!state.online) {
                Text("You are offline. Combo edits need a live connection and cannot be queued.", color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall)
            }
            Text("Components", style = MaterialTheme.typography.titleSmall)
            if (state.components.isEmpty()) Text("No components yet \u2014 search below and add at least one.", style = MaterialTheme.typography.bodySmall)
            // key(variationId) ties each row's remembered text to its own component, so removing
            // one row does not hand its typed quantity to the next component.
            for (component in state.components) key(component.variationId) {
                // Seeded once without trailing zeros, e.g. 2.500 becomes "2.5". With no remember
                // keys, it is not reset when the component's quantity later changes.
                var quantityText by remember { mutableStateOf(component.quantity.stripTrailingZeros().toPlainString()) }
                // Null for text that does not parse or is zero or negative, e.g. "", "0" or "abc".
                val typedQuantity = quantityText.toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
                // The typed text stays while it is invalid or numerically equal to the stored
                // quantity; compareTo ignores scale, so "2.50" matches 2.5. A valid number that
                // differs, e.g. "3" while the stored quantity is still 2, shows "2".
                val shownQuantity = if (typedQuantity == null || typedQuantity.compareTo(component.quantity) == 0) quantityText
                    else component.quantity.stripTrailingZeros().toPlainString()
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(component.name, Modifier.weight(1f))
                    OutlinedTextField(value = shownQuantity,
                        onValueChange = { quantityText = it; viewModel.setQuantity(component, it) }, modifier = Modifier.width(90.dp), singleLine = true)
                    TextButton(onClick = { viewModel.removeComponent(component) }) { Text("Remove") }
                }
            }
            HorizontalDivider()
            Text("Add a component", style = MaterialTheme.typography.titleSmall)
            SearchField(state.searchQuery, viewModel::onSearchQuery, "Search name, SKU or barcode")
            for (product in state.searchResults) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.weight(1f)) {
                        Text(product.name, style = MaterialTheme.typography.bodyMedium)
                        // A product with no SKU shows a dash.
                        Text(product.sku ?: "\u2014", style = MaterialTheme.typography.labelSmall)
                    }
                    TextButton(onClick = { viewModel.addComponent(product) }) { Text("Add") }
                }
            }
            state.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
            // Enabled from state.canSave, with loading tied to state.saving.
            PrimaryButton("Save", viewModel::save, enabled = state.canSave, loading = state.saving)
        }
    }
}
