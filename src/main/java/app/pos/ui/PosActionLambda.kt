/*
 * Runs one of five sales-screen actions against a SalesViewModel, chosen by the variant fixed at
 * construction, and writes each outcome into uiState through update. Variants 1 and 3 both fetch
 * the open shift on the IO dispatcher. Variant 1 rewrites the shift fields and the error, while
 * variant 3 acts only when the fetch succeeds and reports a closed shift. Variant 2 sends a drawer
 * command to the printer and turns the result into an info message. Any other variant refreshes
 * catalogue data.
 */
package app.pos.ui

import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess

/**
 * Only variant 0 reads the invoke argument, and the other variants ignore it.
 */
class PosActionLambda(val variant: Int, val viewModel: SalesViewModel) : suspend (Any?) -> Unit {
    override suspend fun invoke(arg: Any?) {
        when (variant) {
            0 -> {
                // Expects the number of pending jobs, and any argument that is not a Number makes
                // the cast throw. A count of 3 gives noPendingJobs false, and only 0 gives true.
                val pendingCount = (arg as Number).toInt()
                viewModel.uiState.update { it.copy(noPendingJobs = pendingCount == 0) }
            }
            1 -> {
                    // Only the repository call runs on the IO dispatcher. The state update below
                    // runs back on the caller's context.
                    // The shift kept on this till, or the server's (then kept): the state the
                    // checkout reads.
                    val result = withContext(Dispatchers.IO) {
                        viewModel.shiftRepository.getOpenShift()
                    }
                    when (result) {
                        is Success -> viewModel.uiState.update {
                            it.copy(
                                error = null,
                                shiftOpen = result.value.open,
                                shiftLoading = false,
                                errorTechnicalDetail = null
                            )
                        }
                        is Failure -> {
                            val failure = result.error
                            val kind = failure.kind
                            viewModel.uiState.update {
                                // This is read inside the update lambda. Update may run that
                                // lambda again if another writer changes uiState at the same
                                // moment, so connectivity can be checked more than once.
                                val offline = !viewModel.network.isConnected()
                                // Offline: open only while this till keeps a shift (the checkout
                                // needs it), and no error shows
                                val hasOpenShift = if (offline) viewModel.prefs.settings.hasOpenShift else null
                                it.copy(
                                    error = if (!offline && kind != ErrorKind.NETWORK) failure.message else null,
                                    shiftOpen = hasOpenShift,
                                    shiftLoading = false,
                                    errorTechnicalDetail = if (!offline && kind != ErrorKind.NETWORK) failure.technicalDetail else null
                                )
                            }
                        }
                    }
            }
            2 -> {
                // ESC p: pulse the cash drawer kick connector
                val drawerCommand = byteArrayOf(0x1B, 0x70, 0x00, 0x19, 0xFA.toByte())
                val printResult = viewModel.printer.send(drawerCommand)
                // Used as an expression, this when has no else branch, so it covers each printer
                // result type. NotConfigured is matched as a single object rather than with is.
                val message = when (printResult) {
                    is PrintSuccess -> "Drawer opened."
                    is PermissionDenied -> "Bluetooth permission is required to open the drawer."
                    is PrintFailure -> "Could not open the drawer."
                    NotConfigured -> "No printer is configured, so the drawer cannot be opened."
                }
                viewModel.uiState.update { it.copy(info = message) }
            }
            3 -> {
                val result = withContext(Dispatchers.IO) {
                    viewModel.shiftRepository.getOpenShift()
                }
                // A failed fetch, or a shift that is still open, leaves uiState untouched. Only a
                // confirmed closed shift sets the error and sets shiftOpen to false.
                if (result is Success) {
                    if (!result.value.open) {
                        viewModel.uiState.update {
                            it.copy(
                                error = "This shift was closed on another device. Open a new shift to continue selling.",
                                shiftOpen = false
                            )
                        }
                    }
                }
            }
            else -> {
                    // Only the cached product count runs on the IO dispatcher, and the refresh
                    // call below is not wrapped. With cached products (count 5) only payments are
                    // refreshed, and with none (count 0) the full catalogue is fetched.
                    val cachedCount = withContext(Dispatchers.IO) { viewModel.catalog.cachedProductCount() }
                    val result = if (cachedCount != 0) viewModel.catalog.refreshPayments() else viewModel.catalog.refreshCatalogue()
                    val failure = if (result is Failure) result.error else null
                    // refreshing is cleared in every case, and a successful refresh also clears
                    // any earlier error because failure is then null.
                    viewModel.uiState.update {
                        it.copy(
                            refreshing = false,
                            error = failure?.message,
                            errorTechnicalDetail = failure?.technicalDetail
                        )
                    }
            }
        }
    }
}
