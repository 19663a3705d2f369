package app.waiter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.FilterChip
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.orders.queue.ConditionalRefreshAction
import app.orders.queue.FieldLabels
import app.orders.queue.OrderComposable
import app.orders.queue.OrderViewModel
import app.orders.queue.WaiterTable
import app.orders.queue.WaiterUiState

/**
 * The table board: the "All tables" / "My tables" chips over a row of the tables the back end
 * holds (one row, so the menu stays in view), each drawn by OrderComposable with its state, guests,
 * total and server. A tap hands the table to [onTable].
 */
@Composable
fun TableList(state: WaiterUiState, viewModel: OrderViewModel, onTable: (WaiterTable) -> Unit) {
    Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
        FilterChip(selected = !state.mineOnly, onClick = { ConditionalRefreshAction(state, viewModel, 0).invoke() }, label = FieldLabels.allTablesLabel)
        FilterChip(selected = state.mineOnly, onClick = { ConditionalRefreshAction(state, viewModel, 1).invoke() }, label = FieldLabels.myTablesLabel)
    }
    // My tables: those served by the signed-in user; a table without a server is no one's.
    val userId = viewModel.session.state.value.userId
    val tables = if (state.mineOnly) state.tables.filter { it.serverId != null && it.serverId == userId } else state.tables
    val card = OrderComposable(tables, 0) { onTable(it as WaiterTable) }
    LazyRow(Modifier.padding(vertical = 8.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
        items(tables.size) { index -> card(this, index) }
    }
}
