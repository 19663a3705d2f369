package app.ui.editor

import app.db.CategoryCacheEntity

/**
 * Editor form values. The view model holds null here until an editor is opened.
 */
data class CategoryEditorState(
    val existing: CategoryCacheEntity?,
    val name: String,
    val shortCode: String,
    val parent: CategoryCacheEntity?,
    val parents: ArrayList<CategoryCacheEntity>,
    val saving: Boolean
)
