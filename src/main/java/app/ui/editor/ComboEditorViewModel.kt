package app.ui.editor

import androidx.lifecycle.ViewModel
import app.network.NetworkStatusMonitor
import app.sync.AppRepository
import app.sync.CatalogueRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class ComboEditorViewModel(
    private val repo: AppRepository,
    private val catalog: CatalogueRepository,
    private val networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * Others can read this, but only this class sets it. It starts at 0, matching the initial
     * state's productId.
     */
    var productId: Long = 0
        private set

    /**
     * The state starts offline and unloaded with no product or components, so canSave stays false
     * until it is filled in.
     */
    private val _uiState = MutableStateFlow(
        ComboEditorUiState(
            productId = 0L,
            online = false,
            product = null,
            components = emptyList(),
            searchQuery = "",
            searchResults = emptyList(),
            saving = false,
            loaded = false,
            message = null,
        )
    )
    val uiState: StateFlow<ComboEditorUiState> = _uiState.asStateFlow()
}
