/*
 * Renders the inventory document screens: a searchable document list, the detail pane for one
 * document, its print action, and the stock movement history. Each view draws its body through
 * RenderPhase or PhaseContent, so loading and failure states come from there, along with a retry
 * or reload action from the matching view model. Document kinds get their display names from
 * displayName. Transfers are drawn differently from the other kinds: they have no prices and no
 * total.
 */
package app.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.inventory.InvDetailUiState
import app.inventory.InventoryUiState
import app.inventory.PaymentViewModel
import app.inventory.ProductContent
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementUi
import app.inventory.StockMovementViewModel
import app.model.DocumentType
import app.model.InventoryDocDetail
import components.SearchField

/** The name a document kind is shown under. */
fun DocumentType.displayName(): String = when (this) {
    // The when has no else branch, so any new document kind must be given a name here or this will
    // not compile.
    DocumentType.GRN -> "Goods received note"
    DocumentType.STOCK_ADJUSTMENT -> "Stock adjustment"
    DocumentType.TRANSFER -> "Transfer of goods"
    DocumentType.PURCHASE_ORDER -> "Purchase order"
}

/** Stock movement history: the rows of [state] in the phase it is in. */
@Composable
fun StockMovementContent(viewModel: StockMovementLoadViewModel, state: StockMovementUi) {
    // ProductContent receives the State holder rather than a plain value. Reads inside it
    // therefore see the latest state, even if RenderPhase keeps a content lambda captured in an
    // earlier composition.
    val current = rememberUpdatedState(state)
    // Refreshing the history is left to the view model's refresh, which goes to RenderPhase
    // together with the current phase.
    RenderPhase(state.phase, viewModel::refresh) { ProductContent(current) }
}

/** The documents of the tab shown, with the search and the kind's filters; a tap opens one. */
@Composable
fun DocumentList(ui: InventoryUiState, viewModel: StockMovementViewModel, onOpenDoc: (DocumentType, Long) -> Unit) {
    Column(Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        // The query shown comes from ui.query. Each keystroke goes to setQuery, and the filtered
        // docs come back through the ui state.
        SearchField(ui.query, viewModel::setQuery, "Search", Modifier.fillMaxWidth().padding(vertical = 8.dp))
        // The extra filters depend on the selected document kind and are drawn above the offline
        // hint and the list.
        StockScreens.TypeSpecificFields(ui, viewModel)
        // The hint appears only when the list came from local copies, but the list below is still
        // shown.
        if (ui.servedFromCache) HintText("Offline: showing the copies kept on this device.")
        // Reloading re-selects the current tab, ui.kind, instead of calling a separate refresh.
        RenderPhase(ui.phase, { viewModel.onTabSelected(ui.kind) }) {
            LazyColumn(Modifier.fillMaxSize()) {
                    // The document id is the row key, so ids must be unique within ui.docs,
                    // because LazyColumn rejects duplicate keys.
                    items(ui.docs, key = { it.id }) { doc ->
                        Column(Modifier.fillMaxWidth().clickable { onOpenDoc(doc.kind, doc.id) }.padding(vertical = 12.dp)) {
                            Row(Modifier.fillMaxWidth()) {
                                Text(doc.reference, Modifier.weight(1f), fontWeight = FontWeight.SemiBold)
                                Text(SqlHelpers.formatMoney(ui.currencySymbol, doc.total))
                            }
                            // Null parts are dropped before joining. For example, a null
                            // counterparty, a location of "Main", a null date and a status of
                            // "Posted" give "Main · Posted".
                            Text(listOfNotNull(doc.counterparty ?: doc.location, doc.date, doc.status).joinToString(" \u00b7 "), style = MaterialTheme.typography.bodySmall)
                        }
                        HorizontalDivider()
                    }
            }
        }
    }
}

/** The document's header rows and lines, once loaded. */
@Composable
fun MovementDocPane(ui: InvDetailUiState, viewModel: PaymentViewModel, kind: DocumentType) {
    // The block runs only when PhaseContent hands it the loaded detail; otherwise the phase
    // decides what is shown, with retry as the way back.
    PhaseContent(ui.phase, ui.detail, viewModel::retry) { detail ->
        val summary = detail.summary
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            LabeledValue("Reference", summary.reference, emphasize = true)
            // The same counterparty field is labelled by kind: "To shop" for a transfer, and
            // "Supplier" for every other kind.
            summary.counterparty?.let { LabeledValue(if (kind == DocumentType.TRANSFER) "To shop" else "Supplier", it) }
            summary.fromShop?.let { LabeledValue("From Shop", it) }
            detail.reason?.let { LabeledValue("Reason", it) }
            detail.createdBy?.let { LabeledValue("Created By", it) }
            // A missing date shows an em dash, so the Date row is always present, unlike the
            // optional rows around it.
            LabeledValue("Date", summary.date ?: "\u2014")
            detail.paymentType?.let { LabeledValue("Payment type", it) }
            detail.paymentStatus?.let { LabeledValue("Payment status", it) }
            Text("Items", Modifier.padding(top = 16.dp, bottom = 4.dp), fontWeight = FontWeight.SemiBold)
            for (line in detail.lines) {
                Row(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                    Text(line.name, Modifier.weight(1f))
                    // Transfer lines show only the quantity. Other kinds show quantity, then " @
                    // ", then the unit price.
                    Text(
                        if (kind == DocumentType.TRANSFER) SqlHelpers.formatQuantity(line.quantity)
                        else SqlHelpers.formatQuantity(line.quantity) + " @ " + SqlHelpers.formatMoney(ui.currencySymbol, line.unitPrice),
                    )
                }
            }
            // No total is shown for transfers, which matches their price-free lines.
            if (kind != DocumentType.TRANSFER) LabeledValue("Total", SqlHelpers.formatMoney(ui.currencySymbol, summary.total), emphasize = true)
            // The outcome of the last print request appears under the lines whenever it is set.
            ui.printStatus?.let { Text(it, Modifier.padding(top = 12.dp), style = MaterialTheme.typography.bodySmall) }
        }
    }
}

/** Print, once the document is loaded. */
@Composable
fun DocActions(detail: InventoryDocDetail?, viewModel: PaymentViewModel) {
    // A null detail means the document is not loaded yet, so there is nothing to print and no
    // button is shown.
    if (detail != null) {
        ExtendedFloatingActionButton(onClick = viewModel::print) { Text("Print") }
    }
}
