package app.ui2

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.inventory.CheckoutViewModel
import app.inventory.renderColumn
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
    LaunchedEffect(state.successRef) { if (state.successRef != null) onSaved() }
    ContentDialog(
        title = if (count) "Stock count" else "New ${kind.displayName().lowercase()}",
        onBack = onBack,
        bottomBar = {
            Button(
                onClick = viewModel::save,
                enabled = state.canSubmit && state.online,
                modifier = Modifier.fillMaxWidth().padding(16.dp),
            ) { Text("SAVE (${state.lines.size})") }
        },
    ) {
        renderColumn(Modifier, state, viewModel, kind, viewModel::addLine)
        state.error?.let { HintText(it) }
    }
}
