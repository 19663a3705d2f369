package app.pos.ui

/** The menus' callbacks under the name EntryContentLambda gives them: the class that holds the same indexes. */
typealias MenuNavAction = MenuNavigation
