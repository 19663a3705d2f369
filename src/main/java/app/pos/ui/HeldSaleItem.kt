package app.pos.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.db.HeldSaleEntity
import cart.Cart
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One held bill: its reference, customer, item count, total and time. In [selectionMode] a tap ticks
 * it (by client uuid) for a merge; otherwise it becomes [actionTarget], the bill whose actions show.
 */
@Composable
fun HeldSaleItem(
    sale: HeldSaleEntity,
    busy: State<Boolean>,
    viewModel: CartViewModel,
    onDone: () -> Unit,
    selectionMode: MutableState<Boolean>,
    selectedIds: MutableState<Set<String>>,
    scope: CoroutineScope,
    dateFormat: SimpleDateFormat,
    actionTarget: MutableState<HeldSaleEntity?>,
) = HeldSaleRow(sale, busy, selectionMode, selectedIds, dateFormat) { actionTarget.value = it }

/**
 * One held bill of the open-bills list (app.ui2.BillsScreen): outside merge mode a tap decodes the
 * bill's cart and puts both in [onConfirm], which opens the bill's dialog; in [mergeMode] a tap ticks it.
 */
@Composable
fun HeldSaleItem(
    card: HeldSaleEntity,
    stateHolder: State<List<HeldSaleEntity>>,
    busy: State<Boolean>,
    viewModel: CartViewModel,
    onBack: () -> Unit,
    dateFormat: SimpleDateFormat,
    scope: CoroutineScope,
    mergeMode: MutableState<Boolean>,
    selectedBills: MutableState<Set<String>>,
    onConfirm: MutableState<Pair<HeldSaleEntity, Cart>?>,
) = HeldSaleRow(card, busy, mergeMode, selectedBills, dateFormat) { sale ->
    scope.launch { viewModel.cartRepository.fetchCart(sale.reference)?.let { onConfirm.value = sale to it } }
}

/** The row of a held bill; [busy] (the current sale holds items) stops a tap from opening it, not from ticking it. */
@Composable
private fun HeldSaleRow(
    sale: HeldSaleEntity,
    busy: State<Boolean>,
    selectionMode: MutableState<Boolean>,
    selectedIds: MutableState<Set<String>>,
    dateFormat: SimpleDateFormat,
    onOpen: (HeldSaleEntity) -> Unit,
) {
    val ticked = sale.clientUuid in selectedIds.value
    Row(
        modifier = Modifier.fillMaxWidth().clickable(enabled = selectionMode.value || !busy.value) {
            if (selectionMode.value) {
                selectedIds.value = if (ticked) selectedIds.value - sale.clientUuid else selectedIds.value + sale.clientUuid
            } else {
                onOpen(sale)
            }
        }.padding(vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (selectionMode.value) Checkbox(checked = ticked, onCheckedChange = null)
        Column(modifier = Modifier.weight(1f)) {
            Text(sale.reference, style = MaterialTheme.typography.titleMedium)
            Text(
                listOfNotNull(sale.customerName, "${sale.itemCount} items", dateFormat.format(Date(sale.heldAt))).joinToString("  ·  "),
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Text(sale.grandTotal, style = MaterialTheme.typography.titleMedium)
    }
    HorizontalDivider()
}
