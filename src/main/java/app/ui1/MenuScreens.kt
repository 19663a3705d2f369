package app.ui1

// The name the nav graph's route content (app.pos.ui.EntryContentLambda) calls the printer setup
// route's screen under; its member is in app/pos/ui/RouteScreens.kt.

object MenuScreens
