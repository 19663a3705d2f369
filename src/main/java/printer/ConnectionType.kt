package printer

/** How the till reaches a printer. */
enum class ConnectionType {
    TCP,
    BLUETOOTH,
    USB,
    INTERNAL,
}
