/*
 * Edits a product's variation attributes and their values with prices. On entry it loads the
 * product by id and then draws the model's uiState. Attributes and values are addressed by list
 * index. Each edit goes to the view model through small action objects that carry the index and an
 * integer selecting the kind of change. Save sends the whole set and can only be pressed once a
 * priced variant exists.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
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
import app.ui.editor.CategoryEditAction
import app.ui.editor.CategoryListViewModel
import app.ui.editor.FieldEditAction
import app.ui.editor.FieldInputAdapter
import app.ui.editor.RemoveItemAction
import app.ui.editor.VariationFieldUpdater
import app.ui.editor.VariationValueField
import components.PrimaryButton

/**
 * The variations route's screen (job 37): the product's attributes and their values with prices,
 * changed and saved whole (online only).
 */
@Composable
fun VariationEditorScreen(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: CategoryListViewModel = hiltViewModel()) {
    // The load runs on first composition and again whenever productId changes. Recomposition alone
    // does not reload.
    LaunchedEffect(productId) { viewModel.load(productId) }
    val state by viewModel.uiState.collectAsState()
    // The title falls back to "Variations" until the product has loaded.
    ScreenScaffold(title = state.product?.name ?: "Variations", onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // The offline notice is only informative. The Save button's enabled state depends on
            // hasPricedVariant alone.
            if (!state.online) {
                Text("You are offline. Variation edits need a live connection.", color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall)
            }
            // The attribute's index is its identity in every action below. The same action class
            // is called with the typed name here, and with a value index by Remove, where the
            // second argument is 1 instead of 0.
            state.attributes.forEachIndexed { index, attribute ->
                OutlinedTextField(value = attribute.name, onValueChange = CategoryEditAction(index, 0, viewModel),
                    label = { Text("Attribute") }, modifier = Modifier.fillMaxWidth())
                attribute.values.forEachIndexed { valueIndex, value ->
                    val edit = FieldEditAction(valueIndex, 0, VariationFieldUpdater(viewModel, index))
                    val onField: (VariationValueField, String) -> Unit = { field, text -> edit(field, text) }
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        // The value box's adapter is given 0 and the price box's adapter is given
                        // 1. The adapter uses that number to call onField.
                        OutlinedTextField(value = value.value, onValueChange = FieldInputAdapter(onField, 0), label = { Text("Value") }, modifier = Modifier.weight(1f))
                        // The typed text stays as typed ("1." on the way to "1.50") while its number is the same.
                        var price by remember(index, valueIndex, value.sellPriceIncTax?.stripTrailingZeros()) { mutableStateOf(value.sellPriceIncTax?.toPlainString().orEmpty()) }
                        // The box keeps only digits and dots, so typing "12a.5" shows "12.5".
                        OutlinedTextField(value = price, onValueChange = { text -> price = text.filter { it.isDigit() || it == '.' }; FieldInputAdapter(onField, 1)(text) },
                            label = { Text("Price") }, modifier = Modifier.weight(1f))
                        // Remove passes the value index to the attribute's action.
                        TextButton(onClick = { CategoryEditAction(index, 1, viewModel)(valueIndex) }) { Text("Remove") }
                    }
                }
                Row {
                    // The two buttons differ only in the integer given to RemoveItemAction: 0 for
                    // Add value, 1 for Remove attribute.
                    TextButton(onClick = { RemoveItemAction(viewModel, index, 0).invoke() }) { Text("Add value") }
                    TextButton(onClick = { RemoveItemAction(viewModel, index, 1).invoke() }) { Text("Remove attribute") }
                }
            }
            // Save is disabled until at least one variant has a price, and it shows progress while
            // state.saving is true.
            PrimaryButton("Save", viewModel::save, enabled = state.hasPricedVariant, loading = state.saving)
            // The model's latest result or error text appears under the button.
            state.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
