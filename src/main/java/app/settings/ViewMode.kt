package app.settings

/** How the home screen lays out the products. */
enum class ViewMode {
    GRID,
    SIMPLE_GRID,
    LIST,
}
