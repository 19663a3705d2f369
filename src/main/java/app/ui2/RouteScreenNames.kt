package app.ui2

// The names the nav graph's route content (app.pos.ui.EntryContentLambda) calls route screens
// under; their members, each the screen of one route, are in app/pos/ui/RouteScreens.kt.

object BillsScreen
object CategoryScreens {
    // The compiled-form call (arguments..., composer, changed) app.ui.editor.QuadActionLambda makes.
    @JvmStatic
    fun AddProductScreen(
        onBack: () -> Unit, onSaved: () -> Unit, onAddCategory: (() -> Unit)?, viewModel: app.ui.editor.AssignViewModel,
        composer: androidx.compose.runtime.Composer, changed: Int,
    ) {
        val body: @androidx.compose.runtime.Composable () -> Unit = { app.ui2.AddProductScreen(onBack, onSaved, onAddCategory, viewModel) }
        @Suppress("UNCHECKED_CAST")
        (body as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }

    /** The upper-case section header of the category screens (CategoryScreens.kt), for Java callers. */
    @JvmStatic
    @androidx.compose.runtime.Composable
    fun SectionHeader(text: String) = app.ui2.SectionHeader(text)
}
object CheckoutScreen
object ComboEditors
object CustomerScreens {
    // The compiled-form calls app.sales.ActionContent makes: (changed, onBack, view model, composer).
    @JvmStatic
    fun TimeClockScreen(changed: Int, onBack: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        compose(composer, changed) { app.ui2.TimeClockScreen(onBack, vm) }

    @JvmStatic
    fun CustomerOrdersScreen(changed: Int, onBack: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        compose(composer, changed) { app.ui2.CustomerOrdersScreen(onBack, vm) }

    @JvmStatic
    fun PaymentDialog(changed: Int, onDismiss: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        compose(composer, changed) { app.ui2.PaymentDialog(vm, onDismiss) }

    @JvmStatic
    fun TenderDialog(changed: Int, onDismiss: () -> Unit, vm: app.sales.CartViewModel, composer: androidx.compose.runtime.Composer) =
        compose(composer, changed) { app.ui2.TenderDialog(vm, onDismiss) }

    @androidx.compose.runtime.Composable
    fun ValueText(vm: app.sales.CartViewModel) = app.ui2.ValueText(vm)

    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: androidx.compose.runtime.Composer, changed: Int, content: @androidx.compose.runtime.Composable () -> Unit) {
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }
}
object EditProductScreen
object ProductCategoryScreens {
    // The compiled-form calls (arguments..., composer, changed) of the category screens, from the
    // route content (app.pos.ui.EntryContentLambda, route product_categories) and app.ui.editor.

    /** product_categories */
    @JvmStatic
    fun productCategoriesScreen(
        onBack: () -> Unit, onMenu: ((app.db.CategoryCacheEntity) -> Unit)?, viewModel: app.ui.editor.CategoriesViewModel?,
        composer: androidx.compose.runtime.Composer, @Suppress("UNUSED_PARAMETER") changed: Int,
    ) = compose(composer, 0) {
        when {
            viewModel != null -> app.ui2.productCategoriesScreen(onBack, onMenu ?: {}, viewModel)
            onMenu != null -> app.ui2.productCategoriesScreen(onBack, onMenu)
            else -> app.ui2.productCategoriesScreen(onBack)
        }
    }

    @JvmStatic
    fun categoryCard(
        category: app.db.CategoryCacheEntity, subtitle: String?, onClick: () -> Unit, selected: Boolean, removable: Boolean,
        onEdit: () -> Unit, onDelete: () -> Unit, onRemove: () -> Unit, composer: androidx.compose.runtime.Composer, changed: Int,
    ) = compose(composer, changed) {
        app.ui2.categoryCard(category, subtitle, onClick, selected, removable, onEdit, onDelete, onRemove)
    }

    @JvmStatic
    fun pendingSyncBanner(count: Int, composer: androidx.compose.runtime.Composer, changed: Int) =
        compose(composer, changed) { app.ui2.pendingSyncBanner(count) }

    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: androidx.compose.runtime.Composer, changed: Int, content: @androidx.compose.runtime.Composable () -> Unit) {
        (content as (androidx.compose.runtime.Composer, Int) -> Unit)(composer, changed)
    }
}
object ProductDetailScreens
object StockMovementScreen
object StockTransactionScreens
object TransactionScreens
