/*
 * Draws parts of the stock-document creation form from an InvCreateUiState. The header fields
 * depend on the document type, and each edit goes to the view model. The product picker shows
 * search matches, the chosen product and the lines added so far. Both parts only read state and
 * call back. Changes reach the screen through the view model or the given callbacks.
 */
package app.inventory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.ProductCacheEntity
import app.forms.dropdown
import app.forms.textInputField
import app.model.DocumentType

/** The header fields of a document: supplier, payment and invoice; type and reason; or target shop. */
@Composable
internal fun renderReasons(kind: DocumentType, state: InvCreateUiState, viewModel: CheckoutViewModel) {
    // A when over an enum subject must be exhaustive, so a new DocumentType constant needs a
    // branch here.
    when (kind) {
        DocumentType.GRN, DocumentType.PURCHASE_ORDER -> {
            dropdown("Supplier", state.supplierName, state.suppliers, viewModel::selectSupplier)
            textInputField("Amount paid", state.payAmount, viewModel::setPayAmount)
            // Only goods received notes ask for the supplier invoice number; purchase orders share
            // just the supplier and amount fields.
            if (kind == DocumentType.GRN) textInputField("Supplier invoice number", state.supplierInvoiceNo, viewModel::setSupplierInvoiceNo)
        }
        // In count mode a stock adjustment shows no type or reason fields, leaving only the notes
        // below.
        DocumentType.STOCK_ADJUSTMENT -> if (!state.countMode) {
            val types = listOf("Reduce", "Add", "Override")
            // Options are keyed by list index, so Add becomes (1, "Add"). The lambda ignores that
            // id and stores the text itself.
            dropdown("Adjustment type", state.adjustmentType, types.mapIndexed { i, t -> i.toLong() to t }, { _, t -> viewModel.setAdjustmentType(t) })
            val reasons = state.reasonOptions
            // A blank reason is passed as null so the dropdown treats it as not yet chosen.
            dropdown("Reason", state.reason.ifBlank { null }, reasons.mapIndexed { i, r -> i.toLong() to r }, { _, r -> viewModel.setReason(r) })
        }
        DocumentType.TRANSFER -> dropdown("Target shop", state.toLocationName, state.locations, viewModel::selectLocation)
    }
    // Notes are shown for every document type, after the type-specific fields.
    textInputField("Notes", state.notes, viewModel::setNotes)
}

/** Product search: the matches to pick from, the product picked and the button adding its line. */
@Composable
internal fun productSelector(
    kind: DocumentType,
    state: InvCreateUiState,
    onSearch: (String) -> Unit,
    onChosen: (ProductCacheEntity) -> Unit,
    onAddLine: () -> Unit,
) {
    textInputField("Search product", state.productSearch, onSearch)
    for (product in state.productResults) {
        Text(product.name, Modifier.fillMaxWidth().clickable { onChosen(product) }.padding(vertical = 10.dp))
    }
    state.selectedProduct?.let { Text("Selected: ${it.name}", Modifier.padding(vertical = 4.dp)) }
    // Disabled until a product is picked, so this button cannot call onAddLine without a selected
    // product.
    Button(onClick = onAddLine, enabled = state.selectedProduct != null, modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // Count mode changes only the label; the same onAddLine callback runs.
        Text(if (kind == DocumentType.STOCK_ADJUSTMENT && state.countMode) "Add count" else "Add line")
    }
    for (line in state.lines) {
        // stripTrailingZeros then toPlainString drops padding without scientific notation: 2.500
        // shows as 2.5, and 10.00 (which strips to 1E+1) shows as 10.
        Text("${line.name}: ${line.quantity.stripTrailingZeros().toPlainString()}", Modifier.padding(vertical = 2.dp))
    }
}
