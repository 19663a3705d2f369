package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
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
import app.inventory.CheckoutViewModel
import app.model.DocumentType
import components.PrimaryButton
import components.SearchField
import components.formatAmount

/**
 * The new inventory document route's screen (job 31): a GRN, purchase order, stock adjustment,
 * transfer or (with [count]) stock count, its header fields, its lines, and save (online only).
 */
@Composable
fun InventoryCreateScreen(kind: DocumentType, onBack: () -> Unit, onSaved: () -> Unit, count: Boolean, viewModel: CheckoutViewModel = hiltViewModel()) {
    LaunchedEffect(kind, count) { if (count) viewModel.startStockCount() else viewModel.setTransferKind(kind) }
    val state by viewModel.state.collectAsState()
    val title = if (state.countMode) "Stock count" else when (state.kind) {
        DocumentType.GRN -> "New goods received note"
        DocumentType.PURCHASE_ORDER -> "New purchase order"
        DocumentType.STOCK_ADJUSTMENT -> "New stock adjustment"
        DocumentType.TRANSFER -> "New transfer"
    }
    ScreenScaffold(title = title, onBack = onBack) {
        Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            if (!state.online) Text("You are offline. SAVE stays disabled until you reconnect.", color = MaterialTheme.colorScheme.error)
            when (state.kind) {
                DocumentType.GRN, DocumentType.PURCHASE_ORDER -> Choices("Supplier", state.suppliers, state.supplierId, viewModel::selectSupplier)
                DocumentType.TRANSFER -> Choices("To shop", state.locations, state.toLocationId, viewModel::selectLocation)
                DocumentType.STOCK_ADJUSTMENT -> if (!state.countMode) {
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        for (type in listOf("Reduce", "Add", "Override")) {
                            FilterChip(selected = state.adjustmentType == type, onClick = { viewModel.setAdjustmentType(type) }, label = { Text(type) })
                        }
                    }
                    Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                        for (reason in state.reasonOptions) {
                            FilterChip(selected = state.reason == reason, onClick = { viewModel.setReason(reason) }, label = { Text(reason) })
                        }
                    }
                }
            }
            HorizontalDivider()
            SearchField(state.productSearch, viewModel::onProductSearch, "Search products")
            for (product in state.productResults) {
                Text(product.name, Modifier.fillMaxWidth().clickable { viewModel.onProductChosen(product) }.padding(vertical = 6.dp))
            }
            state.selectedProduct?.let { product ->
                Text(product.name, style = MaterialTheme.typography.titleSmall)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(state.qtyInput, viewModel::onQty, Modifier.weight(1f), label = { Text("Quantity") }, singleLine = true)
                    if (state.kind != DocumentType.TRANSFER && !state.countMode) {
                        OutlinedTextField(state.costInput, viewModel::onCost, Modifier.weight(1f), label = { Text("Cost") }, singleLine = true)
                    }
                    TextButton(onClick = viewModel::addLine) { Text("Add") }
                }
            }
            for (line in state.lines) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(line.name + " × " + line.quantity.stripTrailingZeros().toPlainString(), Modifier.weight(1f))
                    Text(state.currencySymbol + formatAmount(line.quantity * line.cost))
                    TextButton(onClick = { viewModel.removeLine(line.variationId) }) { Text("Remove") }
                }
            }
            Text("Total " + state.currencySymbol + formatAmount(state.totalValue), style = MaterialTheme.typography.titleSmall)
            OutlinedTextField(state.notes, viewModel::setNotes, Modifier.fillMaxWidth(), label = { Text("Notes") })
            state.error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            if (state.successRef != null) {
                Text("Saved " + state.successRef)
                PrimaryButton("Done", onSaved)
            } else {
                PrimaryButton("Save", viewModel::save, enabled = state.canSubmit && state.online, loading = state.submitting)
            }
        }
    }
}

/** One of [options] picked as the document's [label]. */
@Composable
private fun Choices(label: String, options: List<Pair<Long, String>>, selected: Long?, onSelect: (Long, String) -> Unit) {
    Text(label, style = MaterialTheme.typography.titleSmall)
    for ((id, name) in options) {
        Row(Modifier.fillMaxWidth().clickable { onSelect(id, name) }.padding(vertical = 6.dp)) {
            Text((if (id == selected) "● " else "○ ") + name)
        }
    }
}
