package app.checkout2

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.db.HeldSaleEntity

/**
 * The open-bills screen's (app.ui2.BillsScreen) top-bar action: Merge, with two or more bills held, starts
 * ticking bills; in merge mode Cancel leaves it and clears the ticks ([selectedIds]).
 */
@Composable
fun ScreenContent(bills: State<List<HeldSaleEntity>>, selecting: MutableState<Boolean>, selectedIds: MutableState<Set<String>>) {
    if (selecting.value) {
        TextButton(onClick = { selecting.value = false; selectedIds.value = emptySet() }) { Text("Cancel") }
    } else if (bills.value.size >= 2) {
        TextButton(onClick = { selecting.value = true }) { Text("Merge") }
    }
}
