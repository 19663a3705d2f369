package app.ui.editor

import app.db.CategoryCacheEntity

/**
 * A category row's actions on the view model, in the order the row's card takes them:
 * kind 0 opens the editor, 1 deletes the category, any other kind takes it out of its parent.
 */
class CategoryActionLambda(
    private val viewModel: CategoriesViewModel,
    private val category: CategoryCacheEntity,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> viewModel.openEditor(category)
            1 -> viewModel.deleteCategory(category)
            else -> viewModel.removeFromParent(category.id)
        }
    }
}
