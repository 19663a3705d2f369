/*
 * Handles a tap on a held sale. In selection mode it toggles the sale's clientUuid in selectedIds;
 * otherwise it resumes the sale in the view model's scope, unless busy is set.
 */
package app.pos.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.lifecycle.viewModelScope
import app.db.HeldSaleEntity
import kotlinx.coroutines.launch

class ToggleSelectionAction(val sale: HeldSaleEntity, val viewModel: CartViewModel, val onDone: () -> Unit, val selectionMode: MutableState<Boolean>, val selectedIds: MutableState<Set<String>>, val busy: State<Boolean>) : () -> Unit {
    override fun invoke() {
        val selecting = selectionMode.value
        val clientUuid = sale.clientUuid
        if (selecting) {
            val selected = selectedIds.value
            if (selected.contains(clientUuid)) {
                // Assigning a new set rather than changing one in place is what makes the
                // MutableState register the change.
                selectedIds.value = selectedIds.value - clientUuid
            } else {
                selectedIds.value = selectedIds.value + clientUuid
            }
        } else {
            // While busy is true the tap does nothing, so a resume cannot start during other work.
            if (!busy.value) {
                viewModel.viewModelScope.launch { viewModel.resumeHeldSale(clientUuid, onDone) }
            }
        }
    }
}
