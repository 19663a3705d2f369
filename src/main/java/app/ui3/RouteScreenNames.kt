package app.ui3

// The names the nav graph's route content (app.pos.ui.EntryContentLambda) calls route screens
// under; their members, each the screen of one route, are in app/pos/ui/RouteScreens.kt.

object DrawerTransactions
object PrintersScreen
object SettingsScreens
object TransactionDetails
