package app.ui.editor

import app.db.CategoryCacheEntity
import app.db.ProductCacheEntity

/** Product assignment workspace for one category. */
data class AssignState(
    val category: CategoryCacheEntity,
    val query: String = "",
    val results: List<ProductCacheEntity> = emptyList(),
    val selectedIds: Set<Long> = emptySet(),
    val initialIds: Set<Long> = emptySet(),
    val loading: Boolean = true,
    val saving: Boolean = false
)
