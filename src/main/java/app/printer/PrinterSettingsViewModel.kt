/*
 * Holds the state for a step-by-step printer setup screen: choosing a transport, picking a device
 * or typing a TCP address, connecting, test printing and saving. The UI reads the read-only state
 * flow, while this class and PrinterAction write mutableState. Device reloads and test prints are
 * handed to PrinterAction in viewModelScope, and a successful test print calls back into
 * saveWithName. Saved settings go to configStore. The shared printer connection receives the
 * chosen mode, and for TCP the address, before connecting.
 */
package app.printer

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.receipt.FiscalInfo
import app.receipt.FiscalStatus
import app.receipt.ReceiptLine
import app.receipt.ReceiptModel
import app.receipt.ReceiptTender
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.time.Instant
import printer.ConfigStore
import printer.ConnectionType
import printer.DeviceInfo
import printer.PrinterConfig
import printer.PrinterConnection
import pos.render.ReceiptRenderer

class PrinterSettingsViewModel(
    val printer: PrinterConnection,
    val configStore: ConfigStore,
    jsEngine: ReceiptRenderer
) :
    ViewModel() {
    /**
     * Public because PrinterAction updates it directly; state exposes the same flow read-only.
     */
    val mutableState: MutableStateFlow<PrinterSetupUiState>
    val state: StateFlow<PrinterSetupUiState>

    /**
     * Builds a fixed sample receipt for the test print. It has one line and one cash tender of
     * 1.00, zero for the other amounts, fiscal status NOT_REQUIRED, and the current time as the
     * ISO-8601 text from Instant.toString.
     */
    fun buildTestReceipt(): ReceiptModel {
        return ReceiptModel(
            "SAMPLE SHOP",
            "VAT",
            "Test",
            "Setup",
            null,
            "$",
            "test",
            "TEST-PRINT",
            null,
            null,
            Instant.now().toString(),
            listOf(
                ReceiptLine(
                    "Printer test line",
                    BigDecimal.ONE,
                    BigDecimal("1.00"),
                    BigDecimal.ZERO,
                    BigDecimal("1.00"),
                    BigDecimal.ZERO
                )
            ),
            BigDecimal("1.00"),
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            BigDecimal("1.00"),
            listOf(
                ReceiptTender(
                    "cash",
                    BigDecimal("1.00"),
                    BigDecimal("1.00"),
                    BigDecimal.ZERO,
                    null,
                    null
                )
            ),
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            FiscalInfo(
                null,
                null,
                null,
                null,
                FiscalStatus.NOT_REQUIRED
            ),
            false,
            null
        )
    }

    init {
        // Initial values come from the saved config. The name is always taken, and the address
        // only when the saved transport is TCP. Without a config, the defaults are 80mm, autoPrint
        // true and autoCut true.
        val savedName = configStore.getCurrentConfig()?.nameText
        var tcpConfig: PrinterConfig? = configStore.getCurrentConfig()
        if (tcpConfig != null && tcpConfig.transportType != ConnectionType.TCP) {
            tcpConfig = null
        }
        val tcpAddress = tcpConfig?.addressText ?: ""
        val paperWidth = configStore.getCurrentConfig()?.paperWidthText ?: "80mm"
        val autoPrint = configStore.getCurrentConfig()?.autoPrint ?: true
        val autoCut = configStore.getCurrentConfig()?.autoCut ?: true
        mutableState = MutableStateFlow(
            PrinterSetupUiState(
                savedPrinterName = savedName,
                tcpAddress = tcpAddress,
                paperWidth = paperWidth,
                autoPrint = autoPrint,
                autoCut = autoCut
            )
        )
        state = mutableState.asStateFlow()
    }

    fun goBack() {
        mutableState.update {
            // Steps are matched by ordinal. Ordinal 0 stays put, 1 returns to CONNECTION_TYPE and
            // 2 to PAIRED_DEVICES, and any higher ordinal throws.
            when (it.step.ordinal) {
                0 -> it
                1 -> it.copy(step = SettingsStep.CONNECTION_TYPE)
                2 -> it.copy(step = SettingsStep.PAIRED_DEVICES)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    }

    fun selectTransport(transport: ConnectionType) {
        // The printer's cached mode follows the selection for every transport, INTERNAL included.
        printer.cachedMode = transport
        if (transport == ConnectionType.INTERNAL) {
            mutableState.update {
                it.copy(
                    transport = transport,
                    connected = false,
                    message = null,
                    error = "Integrated printing requires a supported device-specific driver."
                )
            }
        } else {
            // Bluetooth and USB stay on the current step here, and the reload moves to
            // PAIRED_DEVICES once listing finishes. TCP skips listing and moves there directly.
            if (transport != ConnectionType.TCP) {
                mutableState.update {
                    it.copy(
                        transport = transport,
                        message = null,
                        error = null
                    )
                }
                reloadDevices()
                return
            }
            mutableState.update {
                it.copy(
                    step = SettingsStep.PAIRED_DEVICES,
                    transport = transport,
                    message = null,
                    error = null
                )
            }
        }
    }

    fun connect() {
        val selected = mutableState.value.selected
        printer.cachedMode = mutableState.value.transport
        // A typed TCP address is handed over here, so the connection and a test print can use it
        // before it is saved.
        if (mutableState.value.transport == ConnectionType.TCP) printer.defaultAddress = mutableState.value.tcpAddress.trim()
        mutableState.update {
            it.copy(
                connecting = true,
                message = null,
                error = null
            )
        }
        viewModelScope.launch {
            val connected = printer.connect(selected)
            // selected is captured before launching, so connected is true only if the same device
            // is still selected when connect returns. Picking another device meanwhile leaves
            // connected false.
            mutableState.update { it.copy(connecting = false, connected = connected && it.selected == selected) }
        }
    }

    fun reloadDevices() {
        viewModelScope.launch {
            PrinterAction(1, this@PrinterSettingsViewModel).invoke()
        }
    }

    /** Sends the test receipt (PrinterAction's print step), which saves the printer once it prints. */
    fun testPrint() {
        mutableState.update { it.copy(testPrinting = true, message = null, error = null) }
        viewModelScope.launch {
            PrinterAction(2, this@PrinterSettingsViewModel).invoke()
        }
    }

    fun autoSaveIfConfigured() {
        // Saves only when a config already exists and the device is connected, so setting changes
        // before the first save stay in state only.
        if (configStore.getCurrentConfig() != null && mutableState.value.connected) {
            saveWithName()
        }
    }

    fun selectDevice(device: DeviceInfo) {
        mutableState.update {
            it.copy(
                selected = device,
                connected = false,
                message = null,
                error = null
            )
        }
    }

    fun setPaperWidth(value: String) {
        // Only "58mm" is kept as given; any other value, such as "57mm" or an empty string,
        // becomes "80mm".
        var width = "80mm"
        if (value == "58mm") {
            width = "58mm"
        }
        mutableState.update {
            it.copy(paperWidth = width)
        }
        autoSaveIfConfigured()
    }

    fun saveWithName() {
        // If the message before the call was "Test ok", it is restored after save. If it was null,
        // save's "Saved … as the receipt printer." remains.
        val message = mutableState.value.message
        save()
        // Keep the message shown before saving, if there was one.
        mutableState.update {
            it.copy(message = message ?: it.message)
        }
    }

    fun save() {
        // A selected device takes priority: it is saved with the current transport and its id and
        // name. Without one, TCP needs a non-blank trimmed address and INTERNAL saves a fixed
        // entry. Any other transport saves nothing and leaves the state unchanged.
        val selected = mutableState.value.selected
        if (selected != null) {
            configStore.saveConfig(
                PrinterConfig(
                    mutableState.value.transport,
                    selected.id,
                    selected.name,
                    paperWidth = mutableState.value.paperWidth,
                    autoPrint = mutableState.value.autoPrint,
                    autoCut = mutableState.value.autoCut
                )
            )
            // After each save, the printer's cached mode and connection are cleared, so values set
            // by selectTransport and connect are not kept past the save.
            printer.cachedMode = null
            printer.cachedConnection = null
            mutableState.update {
                val name = selected.name
                it.copy(
                    message = "Saved $name as the receipt printer.",
                    savedPrinterName = name
                )
            }
        } else if (mutableState.value.transport == ConnectionType.TCP) {
            val address = mutableState.value.tcpAddress.trim()
            // An address of only spaces trims to blank, so this sets an error and writes no
            // config.
            if (address.isBlank()) {
                mutableState.update {
                    it.copy(error = "Enter the printer IP address and port.")
                }
            } else {
                configStore.saveConfig(
                    PrinterConfig(
                        ConnectionType.TCP,
                        address,
                        "Network Printer",
                        paperWidth = mutableState.value.paperWidth,
                        autoPrint = mutableState.value.autoPrint,
                        autoCut = mutableState.value.autoCut
                    )
                )
                printer.cachedMode = null
                printer.cachedConnection = null
                mutableState.update {
                    it.copy(
                        message = "Saved TCP printer configuration.",
                        savedPrinterName = "TCP Printer"
                    )
                }
            }
        } else if (mutableState.value.transport == ConnectionType.INTERNAL) {
            configStore.saveConfig(
                PrinterConfig(
                    ConnectionType.INTERNAL,
                    "integrated",
                    "Integrated Printer",
                    paperWidth = mutableState.value.paperWidth,
                    autoPrint = mutableState.value.autoPrint,
                    autoCut = mutableState.value.autoCut
                )
            )
            printer.cachedMode = null
            printer.cachedConnection = null
            mutableState.update {
                it.copy(
                    message = "Saved integrated printer configuration.",
                    savedPrinterName = "Integrated Printer"
                )
            }
        }
    }
}
