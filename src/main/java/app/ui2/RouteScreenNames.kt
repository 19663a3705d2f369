package app.ui2

// The names the nav graph's route content (app.pos.ui.EntryContentLambda) calls route screens
// under; their members, each the screen of one route, are in app/pos/ui/RouteScreens.kt.

object BillsScreen
object CategoryScreens
object CheckoutScreen
object ComboEditors
object CustomerScreens
object EditProductScreen
object ProductCategoryScreens
object ProductDetailScreens
object StockMovementScreen
object StockTransactionScreens
object TransactionScreens
