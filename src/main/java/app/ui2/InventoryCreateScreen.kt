package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import app.inventory.CheckoutViewModel
import app.model.DocumentType

/** Creates a document of [kind] (a stock count when [count]); [onSaved] once the back end took it. */
@Composable
fun InventoryCreateScreen(
    kind: DocumentType,
    onBack: () -> Unit,
    onSaved: () -> Unit,
    count: Boolean,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    LaunchedEffect(kind, count) { if (count) viewModel.startStockCount() else viewModel.setTransferKind(kind) }
    val state by viewModel.state.collectAsState()
    StockTransactionScreens.transactionScaffold(kind, state, viewModel, onBack, viewModel::save, onSaved)
}
