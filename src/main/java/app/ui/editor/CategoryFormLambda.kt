/*
 * Handles three form actions on a CategoriesViewModel, chosen by caseIndex. Case 0 submits the
 * assignment dialog held in editorState through SalesCoroutine. Case 1 submits the category editor
 * held in selected through PosActionCoroutine. Any other index opens a blank category editor. The
 * dialog closes when its state is set to null.
 */
package app.ui.editor

import androidx.lifecycle.viewModelScope
import app.pos.action.PosActionCoroutine
import app.pos.ui.SalesCoroutine
import app.pos.ui.SqlStatementFunction
import kotlinx.coroutines.launch

class CategoryFormLambda(
    private val viewModel: CategoriesViewModel,
    private val caseIndex: Int,
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (caseIndex) {
            0 -> {
                val editor = viewModel.editorState.value
                if (editor != null) {
                    if (!viewModel.canCreate) {
                        // When permission is missing, the dialog is closed as well as the message
                        // being shown.
                        viewModel.editorState.value = null
                        viewModel.message.value = "Your access rights do not allow changing categories."
                    } else if (!editor.loading) {
                        // Nothing changed: just close the dialog.
                        if (editor.initialSelection == editor.selection) {
                            viewModel.editorState.value = null
                        } else {
                            // loading is set before the launch, so a second tap during the save
                            // falls into the !editor.loading check and does nothing.
                            viewModel.editorState.value = editor.copy(loading = true)
                            viewModel.viewModelScope.launch(block = SalesCoroutine(viewModel, editor))
                        }
                    }
                }
            }
            1 -> {
                // This callback is passed on to PosActionCoroutine as its onCreated argument.
                val onCreated = SqlStatementFunction(4)
                val msg = viewModel.message
                val editor = viewModel.selected.value
                if (editor != null) {
                    if (!viewModel.canCreate) {
                        viewModel.selected.value = null
                        msg.value = "Your access rights do not allow changing categories."
                    } else {
                        // Trimming happens before the empty check, so "   " is rejected and "
                        // Drinks " is saved as "Drinks".
                        val name = editor.name.trim()
                        if (name.isEmpty()) {
                            msg.value = "Enter a category name."
                        } else {
                            val existing = editor.existing
                            val parent = editor.parent
                            // An unchanged existing category needs no save.
                            if (existing != null && existing.name == name &&
                                (existing.shortCode ?: "") == editor.shortCode &&
                                existing.parentId == parent?.id
                            ) {
                                viewModel.selected.value = null
                            } else {
                                // saving = true is written before the coroutine starts, and the
                                // coroutine receives the pre-copy editor.
                                viewModel.selected.value = editor.copy(saving = true)
                                viewModel.viewModelScope.launch(
                                    block = PosActionCoroutine(existing, viewModel, name, parent, editor, onCreated, 3),
                                )
                            }
                        }
                    }
                }
            }
            else -> {
                if (viewModel.canCreate) {
                    // A new category may only take a top-level parent, the same rule used when
                    // editing.
                    val topLevelParents = viewModel.categories.value.filter { it.parentId == null || it.parentId == 0L }
                    viewModel.selected.value = CategoryEditorState(existing = null, name = "", shortCode = "", parent = null, availableParents = topLevelParents, saving = false)
                } else {
                    viewModel.message.value = "Your access rights do not allow changing categories."
                }
            }
        }
        return Unit
    }
}
