/*
 * Immutable snapshot of the printer setup screen state: current step, transport, found devices,
 * selection, progress flags, messages and saved settings. Defaults start at CONNECTION_TYPE over
 * BLUETOOTH with no devices, 80mm paper, and auto print and auto cut on; changes are made with
 * copy.
 */
package app.printer

import printer.ConnectionType
import printer.DeviceInfo

data class PrinterSetupUiState(
    val step: SettingsStep = SettingsStep.CONNECTION_TYPE,
    val transport: ConnectionType = ConnectionType.BLUETOOTH,
    val devices: List<DeviceInfo> = emptyList(),
    val selected: DeviceInfo? = null,
    val connecting: Boolean = false,
    val connected: Boolean = false,
    val testPrinting: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val permissionRequired: Boolean = false,
    val savedPrinterName: String? = null,
    val tcpAddress: String = "",
    val paperWidth: String = "80mm",
    val autoPrint: Boolean = true,
    val autoCut: Boolean = true
)
