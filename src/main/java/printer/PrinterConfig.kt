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
)
