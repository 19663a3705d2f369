package app.checkout2

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.OrderDao
import app.db.ProductDao
import app.db.TransitionRepository
import app.receipt.ReceiptModel
import app.sync.DuplicateReceiptApprovals
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pos.render.ReceiptRenderer
import printer.ConfigStore
import printer.ReceiptPrinter
import remote.api.PosApi
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class ReprintViewModel(
    internal val jobs: TransitionRepository,
    internal val session: SessionStore,
    internal val permissions: PermissionChecker,
    internal val configStore: ConfigStore,
    internal val outboxDao: ProductDao,
    internal val api: PosApi,
    internal val jsEngine: ReceiptRenderer,
    private val reprints: DuplicateReceiptApprovals,
    internal val saleDao: OrderDao,
    internal val printer: ReceiptPrinter,
    internal val appContext: Context
) : ViewModel() {

    /**
     * The printer name is read once at construction; it is null when no config is current.
     */
    internal val uiState = MutableStateFlow(
        ReceiptPrintState(
            printerName = configStore.getCurrentConfig()?.name,
            printing = false,
            status = null,
            isError = false,
            needsDuplicateConfirmation = false,
            needsDuplicateReason = false,
            managerApprovalMessage = null,
            managerApprovalError = null
        )
    )
    val state: StateFlow<ReceiptPrintState> = uiState.asStateFlow()

    /**
     * Holds only the lookup job, not print jobs.
     */
    private var reprintJob: Job? = null
    internal var pendingMessage: String? = null

    fun clearError() {
        uiState.update {
            it.copy(
                needsDuplicateConfirmation = false
            )
        }
    }

    fun reprintReceipt(
        receipt: ReceiptModel,
        sharable: Boolean = false,
        target: String? = null,
        costCents: Long? = null
    ) {
        val current = uiState.value
        // Calls are ignored while a print runs, so one tap cannot print twice.
        if (current.printing) return

        val userId = session.currentUserId
        // A user ID of zero or less counts as no signed-in user. Both a user and "print_invoice"
        // are required.
        if (userId <= 0 || !permissions.hasPermission("print_invoice")) {
            uiState.update {
                it.copy(
                    status = "You do not have permission to reprint receipts.",
                    isError = true
                )
            }
            return
        }

        // printing is set before the launch, so a second call returns at the check above.
        uiState.update { it.copy(printing = true, status = null, isError = false) }
        viewModelScope.launch {
            startPrinting(
                receipt = receipt,
                sharable = sharable,
                target = target,
                costCents = costCents
            )
        }
    }

    /** Cancels any running lookup and starts a new one for [query]. */
    fun lookup(query: String) {
        // Cancelling first keeps a slower, older query from finishing after a newer one.
        reprintJob?.cancel()
        reprintJob = viewModelScope.launch {
            lookupReceipts(query)
        }
    }

    /** The duplicate-receipt approvals ([DuplicateReceiptApprovals.authorize]). */
    internal val reprintGate: DuplicateReceiptApprovals get() = reprints

    /** Follows one print job, so the screen tells whether it printed. */
    private var printWatch: Job? = null

    /**
     * Prints [receipt]: its first print, or with a duplicate reason ([customMessage]) a numbered
     * copy ([ReceiptPrintJob]).
     */
    fun printReceipt(receipt: ReceiptModel, customMessage: String? = null) =
        reprintReceipt(receipt, sharable = customMessage != null, target = customMessage)

    /** The cashier confirmed that a copy of an already printed receipt is wanted. */
    fun confirmDuplicate(receipt: ReceiptModel) {
        uiState.update { it.copy(needsDuplicateConfirmation = false) }
        reprintReceipt(receipt, sharable = true, target = pendingMessage)
    }

    fun dismissDuplicateConfirmation() = clearError()

    fun submitDuplicateReason(receipt: ReceiptModel, reason: String) = ReceiptInputHandler(this, receipt, 0)(reason)

    fun dismissDuplicateReason() {
        pendingMessage = null
        uiState.update { it.copy(needsDuplicateReason = false) }
    }

    /** A manager's PIN approves the copy ([verifyPin]). */
    fun approveWithManager(receipt: ReceiptModel, pin: String) = ReceiptInputHandler(this, receipt, 1)(pin)

    fun dismissManagerApproval() {
        uiState.update { it.copy(managerApprovalMessage = null, managerApprovalError = null) }
    }

    /** The receipt screen shows [receipt]: its automatic print job is followed. */
    fun onReceiptShown(receipt: ReceiptModel) {
        val terminal = session.terminalUuid?.takeIf { it.isNotBlank() } ?: return
        startPrinting("AUTO:${session.businessId}:$terminal:${receipt.clientUuid}")
    }

    /** Runs the print of [receipt]: a copy when [sharable], with reason [target] and approver [costCents]. */
    internal suspend fun startPrinting(receipt: ReceiptModel, sharable: Boolean, target: String?, costCents: Long?) =
        ReceiptPrintJob(this, receipt, sharable, target, costCents).execute()

    /** Follows the print job with [key]: its state shows as the print status. */
    internal fun startPrinting(key: String) {
        printWatch?.cancel()
        printWatch = viewModelScope.launch {
            jobs.observeOrders(key).map { it.firstOrNull() }.collect { job ->
                if (job != null) {
                    uiState.update {
                        it.copy(
                            printing = false,
                            status = when (job.statusValue) {
                                "DISPATCHED" -> "Sent to printer."
                                "RETRYING" -> "Printing… the receipt prints as soon as the printer is ready."
                                "REVIEW_REQUIRED" -> "Check the printed receipt before requesting a duplicate. ${job.lastErrorValue ?: ""}"
                                else -> "Receipt queued for printing."
                            },
                            isError = job.statusValue == "REVIEW_REQUIRED",
                        )
                    }
                }
            }
        }
    }

    /** The receipt laid out by the receipt engine for an 80 mm printer, or null when it gives no bytes. */
    internal suspend fun fetchServerReceipt(receipt: ReceiptModel): ByteArray? =
        jsEngine.printReceipt(receipt, configStore.getCurrentConfig()?.paperWidth ?: "80mm").escpos

    /**
     * Finds the stored sale whose receipt number is [query] and follows its receipt's print job;
     * says so when no sale has that number.
     */
    private suspend fun lookupReceipts(query: String) {
        val number = query.trim()
        val sale = saleDao.searchOrders(number, "0000-01-01", "9999-12-31", session.businessId, 20).firstOrNull { it.receiptNo == number || it.invoiceNo == number }
        val terminal = session.terminalUuid
        if (sale == null || terminal == null) {
            uiState.update { it.copy(status = "No receipt $number on this till.", isError = true) }
        } else {
            startPrinting("AUTO:${session.businessId}:$terminal:${sale.clientUuid}")
        }
    }
}
