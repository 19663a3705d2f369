package app.ui2

// The names the nav graph's route content (app.pos.ui.EntryContentLambda) calls route screens
// under; their members, each the screen of one route, are in app/pos/ui/RouteScreens.kt.

object BillsScreen
object CategoryScreens {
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
object ProductCategoryScreens
object ProductDetailScreens
object StockMovementScreen
object StockTransactionScreens
object TransactionScreens
