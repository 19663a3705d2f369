/*
 * Immutable snapshot of cached categories, their pending-sync count, loading and permission flags.
 */
package app.ui.editor

import app.db.CategoryCacheEntity

data class CategoriesUiState(
    val categories: List<CategoryCacheEntity>,
    val pendingCount: Int,
    val loading: Boolean,
    val canEdit: Boolean,
    val canDelete: Boolean
)
