/*
 * Case 0 casts the value to a category list and replaces the categories in formState. Any other
 * case reads currencySymbol from a nullable config entry.
 */
package app.ui.editor

import app.db.CategoryCacheEntity
import app.db.ConfigCacheEntity

/** Applies collected categories or the configured currency symbol to the product form state. */
class ProductFormUpdateLambda(
    private val owner: AssignViewModel,
    private val caseIndex: Int,
) : suspend (Any?) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        // A null config or null symbol leaves formState untouched. A value of the wrong type
        // throws ClassCastException at the cast.
        when (caseIndex) {
            0 -> owner.formState.value = owner.formState.value.copy(categories = value as List<CategoryCacheEntity>)
            else -> (value as ConfigCacheEntity?)
                ?.currencySymbol
                ?.let { symbol ->
                    owner.formState.value = owner.formState.value.copy(currencySymbol = symbol)
                }
        }
    }
}
