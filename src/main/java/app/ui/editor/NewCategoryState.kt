package app.ui.editor

import app.db.CategoryCacheEntity
import kotlinx.coroutines.flow.Flow

/**
 * A null error means no error is shown.
 */
data class NewCategoryState(
    val name: String,
    val saving: Boolean,
    @JvmField
    val error: String?,
) {
    /** The fields under the names the category form reads them by. */
    val categoryName: String get() = name
    val isSaving: Boolean get() = saving
}

/**
 * A product form follows the category it [made] when the sync gives it its server id (same client uuid): while the
 * form still has it [chosen], [choose] picks the synced row. The Add and the Edit product forms both call it.
 */
internal suspend fun <T> Flow<T>.followNewCategory(made: CategoryCacheEntity, categories: T.() -> List<Any?>, chosen: T.() -> Long?, choose: (Long) -> Unit) =
    collect { form ->
        val synced = form.categories().filterIsInstance<CategoryCacheEntity>().firstOrNull { it.clientUuid == made.clientUuid && it.id != made.id }
        if (synced != null && form.chosen() == made.id) choose(synced.id)
    }
