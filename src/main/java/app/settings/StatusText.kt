package app.settings

/** The kind of device this till runs on, which sets the receipt width it prints. */
enum class StatusText(val displayName: String, val paperWidthMm: Int) {
    PHONE_TAB("Phone / Tablet", 58),
}
