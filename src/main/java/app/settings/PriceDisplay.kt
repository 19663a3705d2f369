package app.settings

/** How the till lists prices: the home screen's layout (grid, list or simple grid) they are shown in. */
val PosSettings.priceDisplay: ViewMode get() = homeScreenLayout
