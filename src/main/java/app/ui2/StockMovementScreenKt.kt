/*
 * Shows the stock movement screen in a ContentDialog, collecting the view model's state only while
 * the lifecycle is active, and wires the dialog's retry action to the view model's refresh.
 */
package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.inventory.StockMovementLoadViewModel

@Composable
fun StockMovementScreen(
    onBack: () -> Unit,
    viewModel: StockMovementLoadViewModel = hiltViewModel()
) {
    val state by viewModel.uiFlow.collectAsStateWithLifecycle()

    ContentDialog(
        title = "Stock movement",
        onBack = onBack,
        onRetry = viewModel::refresh
    ) {
        StockMovementContent(viewModel, state)
    }
}

const val DefaultFlags = 0
