package printer

/**
 * Configuration of the currently active receipt printer.
 */
data class PrinterConfig(
    val transport: ConnectionType,
    val address: String,
    val name: String,
    val vendor: String = "",
    val paperWidth: String = "80mm",
    val autoPrint: Boolean = false,
    val autoCut: Boolean = true,
) {
    /** The names most callers read these fields under. */
    val transportType: ConnectionType get() = transport
    val addressText: String get() = address
    val nameText: String get() = name
    val paperWidthText: String get() = paperWidth
    val isAutoPrint: Boolean get() = autoPrint
    val isAutoCut: Boolean get() = autoCut
}
