package app.ui.editor

import app.sync.CatalogueService
import zw.co.intuitone.pos.core.session.PermissionChecker

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class CategoriesViewModel(
    val writes: CatalogueService,
    permissions: PermissionChecker
) : ViewModel() {

    val canEdit = permissions.require("category.create")
    val canDelete = permissions.require("product.delete")

    private val _uiState = MutableStateFlow(CategoriesUiState(emptyList(), 0, true, canEdit, canDelete))
    val uiState: StateFlow<CategoriesUiState> = _uiState.asStateFlow()

    /**
     * Stays subscribed for 5 seconds after the last collector leaves, so short gaps don't restart
     * the source. It emits an empty list until the first value arrives.
     */
    val categories = writes.categoryDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Public and mutable so CategoryTask can write load results into it. Null means no assignment
     * workspace is open.
     */
    val _selection = MutableStateFlow<AssignState?>(null)
    val selection: StateFlow<AssignState?> = _selection.asStateFlow()

    private val _editor = MutableStateFlow<CategoryEditorState?>(null)
    val editor: StateFlow<CategoryEditorState?> = _editor.asStateFlow()

    val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    /**
     * Loading is cleared once the launched coroutine first runs.
     */
    init {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = false) }
        }
    }
}
