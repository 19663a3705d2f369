package app.shift

/** Which shift action the cash screen is taking: opening a shift, closing it, or a drawer movement. */
enum class ShiftMode {
    Open,
    Close,
    Drawer,
}
