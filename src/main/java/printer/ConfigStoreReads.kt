package printer

// The saved printer profile under the names its readers use (ConfigStore.getCurrentConfig).

val ConfigStore.currentConfig: PrinterConfig? get() = getCurrentConfig()

fun ConfigStore.current(): PrinterConfig? = getCurrentConfig()

fun ConfigStore.currentPrinterConfig(): PrinterConfig? = getCurrentConfig()
