/*
 * Runs one of three category actions on a CategoriesViewModel, chosen by caseIndex. Case 0 fills
 * the editor for an existing category. Case 1 shows an empty assignment state and launches
 * CategoryTask(1, ...). Any other index launches CategoryTask(0, ...). Each branch checks a
 * permission first and only sets a message when that permission is missing.
 */
package app.ui.editor

import androidx.lifecycle.viewModelScope
import app.db.CategoryCacheEntity
import kotlinx.coroutines.launch

class CategoryCommandLambda(
    private val viewModel: CategoriesViewModel,
    private val category: CategoryCacheEntity,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val categories = viewModel.categories
                if (!viewModel.canCreate) {
                    viewModel.message.value = "Your access rights do not allow changing categories."
                } else {
                    val name = category.name
                    val shortCode = category.shortCode ?: ""
                    val parentId = category.parentId
                    // If the parent id is not in the loaded list, the editor opens with no parent.
                    val parent = if (parentId != null) categories.value.firstOrNull { it.id == parentId } else null
                    val availableParents = categories.value.filter { candidate ->
                        val candidateParent = candidate.parentId
                        // Only top-level categories, with a null or 0 parent id, are offered as
                        // parents, so the tree stays two levels deep.
                        if (candidateParent != null && candidateParent != 0L) return@filter false
                        // A category cannot be offered as its own parent.
                        if (candidate.id == category.id) return@filter false
                        // Skip candidates whose ancestor chain reaches the edited category (depth-limited).
                        var node: CategoryCacheEntity? = categories.value.firstOrNull { it.id == candidate.id }
                        var depth = 0
                        while (true) {
                            val ancestorId = node?.parentId ?: break
                            // The walk stops after 16 ancestors, so a cycle in the parent ids
                            // cannot loop forever.
                            if (depth >= 16) break
                            depth++
                            if (ancestorId == category.id) return@filter false
                            node = categories.value.firstOrNull { it.id == ancestorId }
                        }
                        true
                    }
                    viewModel.selected.value = CategoryEditorState(existing = category, name = name, shortCode = shortCode, parent = parent, availableParents = availableParents, saving = false)
                }
            }
            1 -> {
                if (!viewModel.canCreate) {
                    viewModel.message.value = "Your access rights do not allow changing categories."
                } else {
                    viewModel.editorState.value = AssignState(category, "", emptyList(), emptySet(), emptySet(), true, false)
                    // The empty state is shown before CategoryTask(1, ...) fills it. Because the
                    // task runs on viewModelScope, it is cancelled when the view model is cleared.
                    viewModel.viewModelScope.launch(block = CategoryTask(1, viewModel, category))
                }
            }
            else -> {
                // This branch is gated by canDelete, not by canCreate as the other two are.
                if (!viewModel.canDelete) {
                    viewModel.message.value = "Your access rights do not allow removing categories."
                } else {
                    viewModel.viewModelScope.launch(block = CategoryTask(0, viewModel, category))
                }
            }
        }
        // Function0<Any?> must return a value, so every branch ends by returning Unit.
        return Unit
    }
}
