package printer

/**
 * The component builds the keyboard-wedge scanner reader (binding 32) under this name; it is
 * [StatusParser].
 */
typealias PrinterEventBridge = StatusParser
