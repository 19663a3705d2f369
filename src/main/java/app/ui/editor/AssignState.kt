package app.ui.editor

import app.db.CategoryCacheEntity

data class AssignState(
    val category: CategoryCacheEntity,
    val query: String,
    val results: List<CategoryCacheEntity>,
    val selectedIds: Set<Long>,
    val initialIds: Set<Long>,
    val loading: Boolean,
    val saving: Boolean
)
