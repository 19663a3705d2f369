/*
 * Carries out the printer setup work that PrinterSettingsViewModel launches in its coroutine
 * scope: disconnecting, listing devices for the chosen transport, or printing a test receipt. Each
 * run reads and writes the view model's mutableState, so results show up in the screen state
 * rather than being returned. Disconnecting and listing devices are moved to Dispatchers.IO. The
 * test print formats the view model's sample receipt and sends it. On success it saves the printer
 * configuration through the view model before reporting.
 */
package app.printer

import app.printing.PrinterErrorMessages
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import printer.ConnectionType
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.ReceiptFormatter
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

// kind 0: disconnect the printer, 1: reload the device list, anything else: print a test receipt.
class PrinterAction(
    val kind: Int,
    val viewModel: PrinterSettingsViewModel
) {
    /**
     * Returns once the chosen step and its state update are done. Kind 2, launched by testPrint,
     * expects testPrinting to be set already, and every outcome below, including the catch, sets
     * it back to false.
     */
    suspend operator fun invoke() {
        when (kind) {
            0 -> {
                val printer = viewModel.printer
                withContext(Dispatchers.IO) {
                    printer.disconnect()
                }
            }

            1 -> {
                val state = viewModel.mutableState
                val printer = viewModel.printer
                // The list is fetched for every transport, even when the update below replaces it
                // with an empty list.
                val devices = withContext(Dispatchers.IO) {
                    printer.listDevices()
                }
                // Bluetooth and USB keep the fetched list, while TCP and any other transport get
                // an empty list. Bluetooth with no devices gets the pairing hint and USB with none
                // gets the plug-in hint. TCP always gets the address hint, and INTERNAL ends with
                // no error. permissionRequired is cleared because listing has just run.
                val isBluetooth = state.value.transport == ConnectionType.BLUETOOTH
                state.update {
                    it.copy(
                        step = SettingsStep.PAIRED_DEVICES,
                        devices = if (!isBluetooth && state.value.transport != ConnectionType.USB) emptyList() else devices,
                        error = if (devices.isEmpty() && isBluetooth) {
                            "No paired Bluetooth devices found. Pair the printer in Android Settings, enable Bluetooth, then reload."
                        } else if (!isBluetooth && state.value.transport == ConnectionType.USB && devices.isEmpty()) {
                            "No USB printer detected. Plug it in, then reload."
                        } else if (!isBluetooth && state.value.transport == ConnectionType.TCP) {
                            "Enter the printer IP and port in the connection settings, then connect."
                        } else {
                            null
                        },
                        permissionRequired = false
                    )
                }
            }

            else -> {
                val d = viewModel.mutableState
                try {
                    // An empty formatter result ends the test here without calling send.
                    val formatted = ReceiptFormatter.formatReceipt(
                        viewModel.buildTestReceipt(),
                        true
                    )
                    if (formatted.isEmpty()) {
                        d.update {
                            it.copy(
                                testPrinting = false,
                                error = "Receipt renderer returned no ESC/POS data."
                            )
                        }
                        return
                    }
                    val result = viewModel.printer.send(formatted)
                    // saveWithName runs before this update, so save's own "Saved …" message is
                    // replaced by the test message. The suffix depends on the autoPrint value in
                    // state at the moment of the update.
                    if (result is PrintSuccess) {
                        viewModel.saveWithName()
                        d.update {
                            it.copy(
                                testPrinting = false,
                                message = "Test receipt sent and printer saved" +
                                    (if (it.autoPrint) " \u2014 every sale now prints its receipt." else ".")
                            )
                        }
                        return
                    }
                    if (result is PermissionDenied) {
                        d.update {
                            it.copy(
                                testPrinting = false,
                                error = "Permission required.",
                                permissionRequired = true
                            )
                        }
                        return
                    }
                    if (result is PrintFailure) {
                        d.update {
                            it.copy(
                                testPrinting = false,
                                error = PrinterErrorMessages.friendlyMessage(result.reason)
                            )
                        }
                        return
                    }
                    // PrintSuccess, PermissionDenied and PrintFailure are handled above. Any
                    // result other than NotConfigured throws here, and the catch below turns that
                    // into the generic prepare message.
                    if (result != NotConfigured) {
                        throw NoWhenBranchMatchedException()
                    }
                    d.update {
                        it.copy(
                            testPrinting = false,
                            error = "No printer configured."
                        )
                    }
                } catch (ex: Exception) {
                    // This catches failures from building, formatting, sending and saving alike,
                    // so testPrinting is cleared on every failure path.
                    var friendly = "The test receipt could not be prepared. Please retry."
                    // Walk down to the root cause to tell connection problems apart.
                    var rootCause: Throwable = ex
                    // The identity check stops a cause that points to itself from looping forever.
                    // A RuntimeException wrapping a SocketTimeoutException ends at the timeout and
                    // gives the connection message. An IllegalStateException with no cause keeps
                    // the default text.
                    while (rootCause.cause != null && rootCause.cause !== rootCause) {
                        rootCause = rootCause.cause!!
                    }
                    // All four are IOException types, so any I/O root cause, not only these
                    // network ones, gets the connection message.
                    if (rootCause is UnknownHostException || rootCause is ConnectException || rootCause is SocketTimeoutException || rootCause is IOException) {
                        friendly = "No connection. Check the network and try again."
                    }
                    d.update {
                        it.copy(
                            testPrinting = false,
                            error = friendly
                        )
                    }
                }
            }
        }
    }
}
