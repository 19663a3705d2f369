package printer

/**
 * Holds the app-wide [ReceiptPrinter] instance.
 */
class PrinterHolder(val printer: ReceiptPrinter)
