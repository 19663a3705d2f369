package app.ui.editor

import androidx.lifecycle.ViewModel
import app.network.NetworkStatusMonitor
import app.sync.ApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import zw.co.intuitone.pos.core.session.SessionStore

/**
 * state stays private; other classes only read uiState.
 */
class CategoryListViewModel(
    private val repo: ApiHolder,
    session: SessionStore,
    private val networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * Starts with a zero id, all flags false, null optional fields and an empty list.
     */
    private val state = MutableStateFlow(VariationEditorUiState(0L, false, null, emptyList(), false, null, false))
    val uiState: StateFlow<VariationEditorUiState> = state.asStateFlow()

    var lastSelectedId: Long = 0
}
