/*
 * Turns one fetched receipt into either a direct print or a queued print job and reports every
 * outcome only through `host.uiState`. `execute` reads the saved printer config from `host` first,
 * and that choice sets the whole path. On the direct path it tries the server receipt under a
 * timeout and then sends the bytes to `host.printer`. On the queued path it looks up any earlier
 * job for the sale, may consult the reprint gate and `host.pendingMessage`, then stores a new job.
 * It then tracks the job's key with `host.startPrinting` and schedules `PrintJobWorker`. Any
 * exception ends in a single error status.
 */
package app.checkout2

import zw.co.intuitone.pos.core.session.*
import pos.render.encodeReceipt
import kotlinx.coroutines.flow.first
import app.db.PrintJobEntity
import app.printing.PrinterErrorMessages
import app.receipt.ReceiptModel
import app.sync.AllowedResult
import app.sync.DeniedResult
import app.sync.NeedsManagerResult
import app.sync.NeedsReason
import app.sync.Unavailable
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import pos.render.ReceiptRenderer
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.ReceiptFormatter
import zw.co.intuitone.pos.hardware.PrintJobWorker
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.UUID

// Prints a receipt. Without a saved printer the server-rendered receipt (or, when that cannot be
// fetched, a locally formatted one) goes straight to the printer. With a saved printer a print
// job keyed by business, terminal and sale is queued for the print worker; printing a sale whose
// job was already handled again needs the duplicate confirmation and passes the reprint gate.
class ReceiptPrintJob(
    private val host: ReprintViewModel,
    private val fetched: ReceiptModel,
    private val duplicate: Boolean,
    private val saleUuid: String?,
    private val headerOrderId: Long?,
) {
    /**
     * Every branch that returns, including the catch, sets `printing` to false, so the UI never
     * stays in a printing state after this call.
     */
    suspend fun execute() {
        try {
            val printer = host.configStore.currentConfig
            if (printer == null) {
                // No saved printer: print directly instead of queueing a job.
                val model = runCatching {
                    // The server fetch gets 8 seconds. A timeout or any other failure inside
                    // `runCatching` becomes null, so the code falls back to local formatting
                    // instead of failing the print.
                    withTimeout(8_000) {
                        host.fetchServerReceipt(fetched)
                    }
                }.getOrNull()
                // An empty server result is treated the same as a failed fetch.
                val serverBytes = model?.takeIf { m -> m.isNotEmpty() }
                val serverPrinted = serverBytes ?: ReceiptFormatter.formatReceipt(fetched, true)
                // Each printer result maps to a pair of status text and error flag. Only
                // `PrintSuccess` yields false.
                val (status, error) = when (val result = host.printer.print(serverPrinted)) {
                    is PrintSuccess -> "Sent to printer." to false
                    is PermissionDenied ->
                        "Bluetooth permission is required — grant it in Settings › Printers." to true
                    is PrintFailure ->
                        PrinterErrorMessages.friendlyMessage(result.value) to true
                    // The wording depends on whether the operator holds the "printers" permission.
                    // Only then are they told to set up the printer themselves.
                    NotConfigured ->
                        (if (host.permissions.hasPermission("printers", false))
                            "No receipt printer is set up on this till. Set one up in Settings › Printers, then print again."
                        else
                            "No receipt printer is set up on this till. Ask a manager to set one up in Settings › Printers.") to true
                }
                host.uiState.update {
                    it.copy(printing = false, status = status, isError = error)
                }
            } else {
                // A null or blank terminal id throws `IllegalStateException`. The catch below
                // shows the generic fallback message, because that exception is not
                // network-related.
                val terminalId = host.session.terminalUuid
                    ?.takeIf { id -> id.isNotBlank() }
                    ?: error("Terminal is unavailable")
                // The same sale on the same terminal always yields the same key, so a retry finds
                // its earlier job. For example, business 7, terminal "T1" and sale "abc" give
                // "AUTO:7:T1:abc".
                val key = "AUTO:${host.session.businessId}:$terminalId:${fetched.clientUuid}"
                // Only the first emission of the observed flow is read, and only its first job is
                // compared.
                val existing = host.jobs.observeOrders(key).first().firstOrNull()
                // Only after an earlier job for this sale was dispatched or sent for review may
                // another one be queued; otherwise the earlier job is still waiting to print.
                if (existing == null || existing.statusValue in setOf("DISPATCHED", "REVIEW_REQUIRED")) {
                    // A repeat print without confirmation only raises the confirmation prompt.
                    // Nothing is queued until `execute` runs with `duplicate` set to true.
                    if (existing != null && !duplicate) {
                        host.uiState.update {
                            it.copy(
                                printing = false,
                                needsDuplicateConfirmation = true,
                            )
                        }
                        return
                    }
                    var jobModel = fetched
                    if (existing != null) {
                        // A non-null result is taken as a copy already queued. Its key is tracked
                        // and the worker scheduled, and both the reprint gate and the new job
                        // below are skipped.
                        val copy = host.jobs.createReprintOrder(
                            businessId = host.session.businessId,
                            terminalId = terminalId,
                            originalSaleId = fetched.clientUuid,
                        )
                        if (copy != null) {
                            host.uiState.update {
                                it.copy(
                                    printing = false,
                                    status = "Duplicate receipt is already queued for printing.",
                                    needsDuplicateConfirmation = false,
                                )
                            }
                            host.startPrinting(copy.idempotencyKeyValue)
                            PrintJobWorker.schedule(host.appContext)
                            return
                        }
                        // A duplicate print first passes the reprint gate.
                        val reprintGate = host.reprintGate
                        // Authorization runs on the gate's own dispatcher and receives every known
                        // identifier for the sale.
                        when (val gate = withContext(reprintGate.dispatcher) {
                            reprintGate.authorize(fetched.orderId, saleUuid, headerOrderId, fetched.clientUuid)
                        }) {
                            is AllowedResult -> {
                                // Only an allowed copy reaches the queue, carrying the gate's
                                // label so the printed copy can be told apart from the original.
                                jobModel = fetched.copy(copyLabel = gate.label)
                                host.pendingMessage = null
                            }
                            is NeedsReason -> {
                                // The UI is asked for a reason and nothing is queued. The gate
                                // decides again on a later run.
                                host.uiState.update {
                                    it.copy(
                                        printing = false,
                                        needsDuplicateConfirmation = false,
                                        needsDuplicateReason = true,
                                    )
                                }
                                return
                            }
                            is NeedsManagerResult -> {
                                // The gate's message is passed on for manager approval, and any
                                // earlier approval error is cleared.
                                host.uiState.update {
                                    it.copy(
                                        printing = false,
                                        needsDuplicateConfirmation = false,
                                        managerApprovalMessage = gate.message,
                                        managerApprovalError = null,
                                    )
                                }
                                return
                            }
                            is DeniedResult -> {
                                // A denial drops any pending message so it is not reused on a
                                // later attempt.
                                host.pendingMessage = null
                                host.uiState.update {
                                    it.copy(
                                        printing = false,
                                        status = gate.message,
                                        isError = true,
                                        needsDuplicateConfirmation = false,
                                    )
                                }
                                return
                            }
                            is Unavailable -> {
                                // An unavailable gate is reported as an error and blocks the
                                // duplicate, just as a denial does.
                                host.pendingMessage = null
                                host.uiState.update {
                                    it.copy(
                                        printing = false,
                                        status = gate.message,
                                        isError = true,
                                        needsDuplicateConfirmation = false,
                                    )
                                }
                                return
                            }
                        }
                    }
                    // The first job reuses the AUTO key. Each copy gets a COPY key ending in a
                    // fresh UUID, so two copies of sale "abc" never share a key with each other or
                    // with the original.
                    val enqueueKey = if (existing == null) key
                        else "COPY:${host.session.businessId}:$terminalId:${fetched.clientUuid}:${UUID.randomUUID()}"
                    // The payload is rendered now, using the printer's paper width and auto-cut
                    // setting. A later change to the printer config therefore does not alter this
                    // job's bytes.
                    host.jobs.nextSequence(
                        PrintJobEntity(
                            idempotencyKey = enqueueKey,
                            businessId = host.session.businessId,
                            terminalUuid = terminalId,
                            saleUuid = fetched.clientUuid,
                            printerTransport = printer.transportType.name,
                            printerAddress = printer.addressText,
                            payload = ReceiptRenderer.encodeReceipt(
                                jsEngine = host.jsEngine,
                                model = jobModel,
                                paperWidthMm = printer.paperWidthText,
                                autoCutEnabled = printer.autoCut,
                            ),
                        )
                    )
                    // The status reports the job as queued, not printed, because the worker does
                    // the actual printing.
                    host.uiState.update {
                        it.copy(
                            printing = false,
                            status = "Receipt queued for printing.",
                            isError = false,
                            needsDuplicateConfirmation = false,
                        )
                    }
                    // The key is tracked before the worker is scheduled, so the UI already knows
                    // which job to follow when the worker runs.
                    host.startPrinting(enqueueKey)
                    PrintJobWorker.schedule(host.appContext)
                } else {
                    // The earlier job is still waiting in some other status, so its key is
                    // followed and no second job is added.
                    host.startPrinting(key)
                    host.uiState.update {
                        it.copy(
                            printing = false,
                            status = "Original receipt is queued for printing.",
                        )
                    }
                    PrintJobWorker.schedule(host.appContext)
                }
            }
        } catch (e: Exception) {
            // This is the default message; the lines below replace it only when the root cause is
            // network-related.
            val message = "The receipt could not be prepared for printing. Retry or reprint from Manage Sales."
                .let { fallback ->
                    var cause: Throwable? = e
                    // The loop walks to the innermost cause and stops at a cause that points to
                    // itself, so a self-referencing exception cannot loop forever.
                    while (cause?.cause != null && cause.cause !== cause) cause = cause.cause
                    // The other three types are all `IOException` subclasses, so any I/O root
                    // cause gives the connection message. For example, a `RuntimeException`
                    // wrapping a `ConnectException` resolves to the `ConnectException` and shows
                    // "No connection".
                    if (cause is UnknownHostException ||
                        cause is ConnectException ||
                        cause is SocketTimeoutException ||
                        cause is IOException
                    ) {
                        "No connection. Check the network and try again."
                    } else {
                        fallback
                    }
                }
            // Every failure leaves the error flag set and printing stopped.
            host.uiState.update {
                it.copy(printing = false, status = message, isError = true)
            }
        }
    }
}
