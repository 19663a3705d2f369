/*
 * Drives category management over a CatalogueService: it mirrors the category DAO into a UI state,
 * runs an editor form for creating and editing categories, and runs a product-assignment selection
 * for one category. Opening a form and deleting check permission flags read at construction, edits
 * update a MutableStateFlow synchronously, and service writes run in viewModelScope. Outcomes land
 * in the single message flow and stay there until clearMessage. Deletion and the assigned-products
 * load go through CategoryTask, which writes into the message and selection flows directly.
 */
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
import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class CategoriesViewModel(
    val writes: CatalogueService,
    permissions: PermissionChecker
) : ViewModel() {

    /**
     * Read once when the view model is built, so a later change in rights never reaches these
     * flags or the UI state copied from them.
     */
    val canEdit = permissions.hasAny("category.create")
    val canDelete = permissions.hasAny("category.delete")

    private val _uiState = MutableStateFlow(CategoriesUiState(emptyList(), 0, true, canEdit, canDelete))
    val uiState: StateFlow<CategoriesUiState> = _uiState.asStateFlow()

    /**
     * The query runs only while something collects this flow, and for 5 s after the last
     * collector; direct reads of its value get an empty list before the first emission.
     */
    val categories = writes.categoryDao.observeAll()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    val _selection = MutableStateFlow<AssignState?>(null)
    val selection: StateFlow<AssignState?> = _selection.asStateFlow()

    private val _editor = MutableStateFlow<CategoryEditorState?>(null)
    val editor: StateFlow<CategoryEditorState?> = _editor.asStateFlow()

    val _message = MutableStateFlow<String?>(null)
    val message: MutableStateFlow<String?> get() = _message

    /**
     * Clears loading as soon as this coroutine runs, without waiting for the DAO collection below.
     */
    init {
        viewModelScope.launch {
            _uiState.update { it.copy(loading = false) }
        }
    }

    /**
     * Collects for the whole life of viewModelScope; three categories, one with pendingSync set,
     * give pendingCount 1.
     */
    init {
        writes.categoryDao.observeAll().onEach { list ->
            _uiState.update { it.copy(categories = list, pendingCount = list.count { c -> c.pendingSync }) }
        }.launchIn(viewModelScope)
    }

    // The states under the names the screens and the R8 bodies read them by.
    val canCreate get() = canEdit
    val editorState get() = _selection
    val selected get() = _editor
    val categoriesFlow get() = categories
    val assignStateFlow get() = selection
    val editorStateFlow get() = editor

    private val noRights = "Your access rights do not allow changing categories."

    /** Opens an empty form for a new top-level category. */
    fun newCategory() = openEditorWithParent(null)

    /** Opens an empty form for a new category under [parent]. */
    fun openEditorWithParent(parent: CategoryCacheEntity? = null) {
        if (!canEdit) { _message.value = noRights; return }
        _editor.value = CategoryEditorState(null, "", "", parent, ArrayList(topLevel(null)), false)
    }

    /** Opens the form for [category]; only top-level categories other than itself can be its parent. */
    fun openEditor(category: CategoryCacheEntity?) {
        if (category == null) return newCategory()
        if (!canEdit) { _message.value = noRights; return }
        // The parent is looked up by parentId in the current snapshot, so a parent not yet in it
        // leaves the form's parent null.
        val all = categories.value
        _editor.value = CategoryEditorState(
            category, category.name, category.shortCode ?: "", all.firstOrNull { it.id == category.parentId },
            ArrayList(topLevel(category)), false,
        )
    }

    /**
     * Top level means parentId null or 0; with A and B at top level and C under A, editing A
     * offers only B.
     */
    private fun topLevel(except: CategoryCacheEntity?) =
        categories.value.filter { (it.parentId == null || it.parentId == 0L) && it.id != except?.id }

    fun onNameChange(v: String) { _editor.value = _editor.value?.copy(name = v) }

    /** Short codes are kept upper-case, letters and digits only, at most ten. */
    fun onShortCodeChange(v: String) {
        // For example "ab-12 c" becomes "AB12C".
        _editor.value = _editor.value?.copy(shortCode = v.uppercase().filter { c -> c.isLetterOrDigit() }.take(10))
    }

    fun onParentChange(parent: CategoryCacheEntity?) { _editor.value = _editor.value?.copy(parent = parent) }

    fun cancelEditor() { _editor.value = null }

    /** Creates or updates the category in the form; an unchanged category is just closed. */
    fun saveEditor() {
        val form = _editor.value ?: return
        val name = form.name.trim()
        if (name.isEmpty()) { _message.value = "Enter a category name."; return }
        val existing = form.existing
        // A null stored short code counts as empty and the name is compared trimmed, so "Drinks "
        // over an untouched Drinks closes without a write.
        if (existing != null && existing.name == name && (existing.shortCode ?: "") == form.shortCode && existing.parentId == form.parent?.id) {
            _editor.value = null
            return
        }
        // The saving copy lets the form show progress; the snapshot form is what gets written and,
        // on failure, restored with saving cleared.
        _editor.value = form.copy(saving = true)
        viewModelScope.launch {
            runCatching {
                // The argument order differs: create takes the parent id before the short code,
                // update takes it after.
                if (existing == null) writes.createCategory(name, form.parent?.id, form.shortCode)
                else writes.updateCategory(existing, name, form.shortCode, form.parent?.id)
            }.onSuccess {
                _editor.value = null
                _message.value = "$name saved."
            }.onFailure { error ->
                _editor.value = form.copy(saving = false)
                _message.value = error.message ?: "The category could not be saved."
            }
        }
    }

    /** Moves [category] to the top level. */
    fun removeFromParent(category: CategoryCacheEntity) {
        viewModelScope.launch {
            // Keeps the name and short code and clears only the parent; success posts no message.
            runCatching { writes.updateCategory(category, category.name, category.shortCode, null) }
                .onFailure { _message.value = it.message ?: "The category could not be saved." }
        }
    }

    /** Moves the category with [id] to the top level. */
    fun removeFromParent(id: Long) {
        categories.value.firstOrNull { it.id == id }?.let(::removeFromParent)
    }

    fun deleteCategory(category: CategoryCacheEntity) {
        if (!canDelete) { _message.value = "Your access rights do not allow removing categories."; return }
        viewModelScope.launch { CategoryTask(0, this@CategoriesViewModel, category).invoke(this) }
    }

    /** Opens the product assignment of [category] and loads the products filed under it. */
    fun openAssign(category: CategoryCacheEntity) {
        if (!canEdit) { _message.value = noRights; return }
        _selection.value = AssignState(category)
        // CategoryTask kind 1 then fills the results and both id sets from the products filed
        // under the category.
        viewModelScope.launch { CategoryTask(1, this@CategoriesViewModel, category).invoke(this) }
    }

    /** Searches the cached catalogue for products to add; the ones already ticked stay listed. */
    suspend fun searchServer(q: String) {
        // Takes only the first emission of the match query for the trimmed text.
        val found = writes.outboxDao.observeMatches(100, null, q.trim()).first()
        val current = _selection.value ?: return
        // Ticks survive a new search: with selected {3} and initial {1}, listed products 1 and 3
        // stay even if the query no longer matches them.
        val ticked = current.results.filter { it.variationId in current.selectedIds || it.variationId in current.initialIds }
        _selection.value = current.copy(results = (ticked + found).distinctBy { it.variationId })
    }

    fun onAssignQuery(q: String) {
        _selection.value = _selection.value?.copy(query = q)
        // Nothing cancels an earlier search, so whichever search finishes last sets the results.
        viewModelScope.launch { searchServer(q) }
    }

    fun toggleAssigned(product: ProductCacheEntity) {
        val current = _selection.value ?: return
        val ids = if (product.variationId in current.selectedIds) current.selectedIds - product.variationId else current.selectedIds + product.variationId
        _selection.value = current.copy(selectedIds = ids)
    }

    /** Ticks or unticks the listed product with variation [id]. */
    fun toggleAssigned(id: Long) {
        _selection.value?.results?.firstOrNull { it.variationId == id }?.let(::toggleAssigned)
    }

    fun cancelAssign() { _selection.value = null }

    /** Files the newly ticked products under the category and takes the unticked ones out. */
    fun confirmAssign() {
        val current = _selection.value ?: return
        if (current.saving) return
        // Set equality: ticking and then unticking back to the loaded ids closes without writes.
        if (current.selectedIds == current.initialIds) { _selection.value = null; return }
        _selection.value = current.copy(saving = true)
        viewModelScope.launch {
            runCatching {
                // With initial {1, 2} and selected {2, 3}, added holds product 3 and removed holds
                // product 1, both taken from the listed results.
                val added = current.results.filter { it.variationId in current.selectedIds && it.variationId !in current.initialIds }
                val removed = current.results.filter { it.variationId in current.initialIds && it.variationId !in current.selectedIds }
                // Assigning runs first; if it throws, unassigning is skipped and the selection
                // returns with saving cleared.
                writes.assignProductsToCategory(current.category, added)
                writes.unassignProducts(current.category, ArrayList(removed))
            }.onSuccess {
                _selection.value = null
                _message.value = "${current.category.name} updated."
            }.onFailure { error ->
                _selection.value = current.copy(saving = false)
                _message.value = error.message ?: "The products could not be assigned."
            }
        }
    }

    fun clearMessage() { _message.value = null }
}
