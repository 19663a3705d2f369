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
) {
    /** The parent chosen, by id, as the parent picker reads it. */
    val parentId: Long? get() = parent?.id

    /** The parents that may be chosen, and those of them still waiting to sync. */
    val availableCategories: List<CategoryCacheEntity> get() = parents
    val pendingCategories: List<CategoryCacheEntity> get() = parents.filter { it.pendingSync }

    /** The form as the category list's R8 bodies open it, with the choosable parents as a list. */
    constructor(
        existing: CategoryCacheEntity?, name: String, shortCode: String, parent: CategoryCacheEntity?,
        availableParents: List<CategoryCacheEntity>, saving: Boolean,
    ) : this(existing, name, shortCode, parent, ArrayList(availableParents), saving)
}
