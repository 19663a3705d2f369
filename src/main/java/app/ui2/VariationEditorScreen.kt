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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.editor.CategoryEditAction
import app.ui.editor.CategoryListViewModel
import components.formatAmount

/**
 * The variations route's screen (job 37): the product's attributes and their values with prices,
 * an attribute renamed or a value removed (online only).
 */
@Composable
fun VariationEditorScreen(productId: Long, onBack: () -> Unit, onSaved: () -> Unit, viewModel: CategoryListViewModel = hiltViewModel()) {
    LaunchedEffect(productId) { viewModel.load(productId) }
    val state by viewModel.uiState.collectAsState()
    ScreenScaffold(title = state.product?.name ?: "Variations", onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (!state.online) {
                Text("You are offline. Variation edits need a live connection.", color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall)
            }
            state.attributes.forEachIndexed { index, attribute ->
                OutlinedTextField(value = attribute.name, onValueChange = CategoryEditAction(index, 0, viewModel),
                    label = { Text("Attribute") }, modifier = Modifier.fillMaxWidth())
                attribute.values.forEachIndexed { valueIndex, value ->
                    Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                        Text(value.value, Modifier.weight(1f))
                        value.sellPriceIncTax?.let { Text(formatAmount(it)) }
                        TextButton(onClick = { CategoryEditAction(index, 1, viewModel)(valueIndex) }) { Text("Remove") }
                    }
                }
            }
            state.message?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
        }
    }
}
