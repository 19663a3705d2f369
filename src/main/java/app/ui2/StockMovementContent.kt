package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.inventory.StockMovementLoadViewModel
import app.inventory.StockMovementUi
import components.RefreshableLoadState
import components.formatNumber

/** The stock movement list: one row per inventory document (kind, reference, date, where, who, total). */
@Composable
fun StockMovementContent(viewModel: StockMovementLoadViewModel, state: StockMovementUi) {
    RefreshableLoadState(state.phase, viewModel::refresh) {
        LazyColumn {
            items(state.rows) { row ->
                Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 10.dp)) {
                    Text(listOfNotNull(row.kind ?: row.type, row.ref).joinToString(" "), style = MaterialTheme.typography.bodyLarge)
                    Text(listOfNotNull(row.date, row.location ?: row.supplier, row.user, row.status).joinToString(" · "),
                        style = MaterialTheme.typography.bodySmall)
                    Text(state.currencySymbol + formatNumber(row.total), style = MaterialTheme.typography.bodyMedium)
                }
                HorizontalDivider()
            }
        }
    }
}
