/*
 * Holds the receipt screen's state for one sale in a single MutableStateFlow and handles loading,
 * sending, fiscal retry and numbered reprints. Most actions check and set a busy flag before
 * launching in viewModelScope, then write results back with copy, so the screen reads everything
 * from uiState. A reprint first passes through DuplicateReceiptApprovals, which may ask for a
 * reason or a manager's PIN; the pending reason is kept so approve can repeat the same request
 * with the manager's id. Printing uses ReceiptRenderer's output and falls back to
 * ReceiptFormatter.
 */
package app.coroutine

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ConfigCacheEntity
import app.forms.ErrorState
import app.forms.LoadedState
import app.forms.LoadingState
import app.forms.OfflineState
import app.model.SaleHistoryDetail
import app.receipt.FiscalInfo
import app.receipt.FiscalStatus
import app.receipt.ReceiptLine
import app.receipt.ReceiptModel
import app.receipt.ReceiptTender
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.DuplicateReceiptApprovals
import app.sync.SaleRepository
import app.sync.ReceiptFetcher
import app.model.*
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import pos.render.ReceiptRenderer
import printer.ConfigStore
import printer.ReceiptPrinter
import remote.api.PosApi
import sync.FiscalRetryService
import app.printing.PrinterErrorMessages
import app.sync.AllowedResult
import app.sync.DeniedResult
import app.sync.NeedsManagerResult
import app.sync.NeedsReason
import app.sync.Unavailable
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.ReceiptFormatter
import zw.co.intuitone.pos.data.remote.dto.UnlockTerminalRequest

class ReceiptViewModel(
    private val repo: SaleRepository,
    internal val fiscalRetryManager: FiscalRetryService,
    private val printer: ReceiptPrinter,
    private val configStore: ConfigStore,
    private val jsEngine: ReceiptRenderer,
    internal val api: PosApi,
    catalog: CatalogueRepository,
    private val appContext: Context,
    private val reprints: DuplicateReceiptApprovals,
) : ViewModel() {
    /**
     * Id of the sale requested last; reload, retryFiscal and the stale-result check in
     * beginFiscalIssue all read it.
     */
    var receiptId = 0L
    /**
     * Starts in LoadingState with no detail; every later change goes through copy on this one
     * value.
     */
    internal val mutableState = MutableStateFlow(
        SaleDetailUiState(LoadingState, null, false, null, "$", false, null, false, false, false, null, null)
    )
    val uiState = mutableState.asStateFlow()
    /**
     * Latest cached config from the catalogue; null until the first emission arrives.
     */
    private var receipt: ConfigCacheEntity? = null
    internal var pendingContact: String? = null

    init {
        // Collected in viewModelScope, so the subscription ends when the view model is cleared.
        catalog.observeConfig().onEach { receipt = it }.launchIn(viewModelScope)
    }

    /**
     * Turns a history record into a printable model: lines carry zero in both extra amount fields,
     * payment is one tender, and fiscal data is attached only when a fiscal number exists.
     */
    internal fun buildReprintReceipt(detail: SaleHistoryDetail): ReceiptModel {
        val config = receipt
        // Without a recorded tendered amount the sale counts as paid exactly.
        val tendered = detail.amountTendered.takeIf { it.signum() > 0 } ?: detail.total
        val overpaid = tendered.subtract(detail.total)
        // Worked example with total 12.50: tendered 20 gives change 7.50; tendered 10 gives
        // overpaid -2.50 and change 0; no tendered amount gives tendered 12.50 and change 0.
        val change = if (overpaid.signum() <= 0) BigDecimal.ZERO else overpaid
        val lines = detail.lines.map { line ->
            ReceiptLine(line.name, line.quantity, line.unitPrice, BigDecimal.ZERO, line.lineTotal, BigDecimal.ZERO)
        }
        val tenders = listOf(
            ReceiptTender(detail.paymentMethod ?: "cash", detail.total, tendered, change, null, null)
        )
        val fiscalNumber = detail.fiscalNumber
        // A recorded fiscal number is shown as ACCEPTED; without one the copy carries no fiscal
        // block.
        val fiscal = if (fiscalNumber != null) {
            FiscalInfo(fiscalNumber, detail.fiscalCode, detail.fiscalUrl, detail.fiscalIssuedAt, FiscalStatus.ACCEPTED)
        } else {
            null
        }
        // The id is "reprint-" plus the sale id, the displayed number falls back to the sale id,
        // and a missing creation time becomes an empty string.
        return ReceiptModel(
            config?.businessName,
            config?.taxLabel1,
            null,
            detail.cashierName,
            detail.customer,
            mutableState.value.currencySymbol,
            "reprint-${detail.saleId}",
            detail.receiptNumber ?: detail.saleId.toString(),
            detail.receiptNumber,
            detail.saleId,
            detail.createdAt ?: "",
            lines,
            detail.total,
            BigDecimal.ZERO,
            BigDecimal.ZERO,
            detail.total,
            tenders,
            change,
            BigDecimal.ZERO,
            fiscal,
            false,
            null,
        )
    }

    fun beginFiscalIssue(issueId: Long) {
        // Sets the id before launching, so an earlier fetch that finishes late sees a different id
        // and is discarded.
        receiptId = issueId; mutableState.value = mutableState.value.copy(phase = LoadingState, detail = null, actionMessage = null, actionIsError = false)
        viewModelScope.launch {
            val result = withContext(Dispatchers.IO) { ReceiptFetcher(issueId, repo).fetch() }
            // Drops the result if another sale was requested while this fetch ran.
            if (receiptId != issueId) return@launch
            // A NETWORK failure shows the offline state; any other failure shows an error carrying
            // the message and technical detail.
            when (result) {
                is Success -> mutableState.value = mutableState.value.copy(phase = LoadedState, detail = result.value)
                is Failure -> mutableState.value = mutableState.value.copy(phase = if (result.error.kind == ErrorKind.NETWORK) OfflineState else ErrorState(result.error.message, result.error.technicalDetail, true))
            }
        }
    }

    fun sendReceipt(saleId: Long?, phoneNumber: String?) {
        // Needs a loaded sale and does nothing while another action is busy.
        val sale = mutableState.value.detail ?: return
        if (mutableState.value.busy) {
            return
        }
        // A null phone number keeps the contact stored earlier.
        pendingContact = phoneNumber ?: pendingContact
        mutableState.value = mutableState.value.copy(busy = true, actionMessage = null, actionIsError = false)
        viewModelScope.launch {
            prepareAndCompleteSale(sale, phoneNumber, saleId)
        }
    }

    /** Loads the shown sale again. */
    fun reload() = beginFiscalIssue(receiptId)

    /** Asks the back end once more for the fiscal receipt of the shown sale. */
    fun retryFiscal() {
        // The busy flag is set before the launch, so a second tap starts no second retry.
        if (mutableState.value.fiscalRetryBusy) return
        // Also clears the previous action message so old feedback is not shown beside the retry.
        mutableState.value = mutableState.value.copy(fiscalRetryBusy = true, actionMessage = null)
        viewModelScope.launch { retryFiscalIssue(receiptId) }
    }

    /** The screen state under the name the receipt menu's actions use. */
    val state get() = mutableState

    /**
     * Exposes the application context to code in the same module.
     */
    internal val context: Context get() = appContext

    /** The business the receipt is shared for, from the cached config (null until it loads). */
    internal val store: ConfigCacheEntity? get() = receipt

    /** The reason given for the copy asked for last, kept while a manager approves it. */
    private var pendingReason: String? = null

    /** Loads sale [id] for the screen. */
    fun load(id: Long) = beginFiscalIssue(id)

    /**
     * Same as reload: fetches receiptId again.
     */
    fun retry() = reload()

    /** Emails the receipt to [contact]. */
    fun sendReceipt(contact: String) = sendReceipt(null, contact)

    fun dismissEmail() {
        mutableState.value = mutableState.value.copy(emailPrompt = false)
    }

    fun dismissReprintReason() {
        mutableState.value = mutableState.value.copy(reprintReasonPrompt = false)
    }

    /**
     * Clears both approval fields; pendingReason is left as is, so a later approve still uses it.
     */
    fun dismissManagerApproval() {
        mutableState.value = mutableState.value.copy(managerApprovalMessage = null, managerApprovalError = null)
    }

    /** Prints a copy with the cashier's [reason]. */
    fun reprint(reason: String) = select(reason, null)

    /** A manager's [pin] approves the copy asked for last. */
    fun approve(pin: String) {
        // Ignores a PIN while another action is running.
        if (mutableState.value.busy) return
        mutableState.value = mutableState.value.copy(busy = true, managerApprovalError = null)
        viewModelScope.launch {
            // Any exception from the call becomes a null answer.
            val answer = runCatching { api.unlockTerminal(UnlockTerminalRequest(pin.trim())) }.getOrNull()
            // An approver id counts only when the response is successful and its body names an
            // operator with an id.
            val approverId = answer?.body()?.operator?.id?.takeIf { answer.isSuccessful }
            if (approverId == null) {
                // A null answer means the call failed outright; a reply without a usable id means
                // the PIN was refused.
                val error = if (answer == null) "No connection. Check the network and try again." else "That PIN was not accepted."
                mutableState.value = mutableState.value.copy(busy = false, managerApprovalError = error)
            } else {
                // busy must be false before select runs, otherwise select's own busy check would
                // return at once and no copy would be printed.
                mutableState.value = mutableState.value.copy(busy = false, managerApprovalMessage = null, managerApprovalError = null)
                select(pendingReason, approverId)
            }
        }
    }

    /**
     * Prints a numbered copy of the shown sale's receipt with [reason] and the approving manager
     * [approverId]: the back end numbers the copy, or asks for a reason or a manager's approval.
     */
    fun select(reason: String?, approverId: Long?) {
        // Nothing happens without a loaded sale or while busy.
        val sale = mutableState.value.detail ?: return
        if (mutableState.value.busy) return
        // Saved so a manager's approval can resend the same reason along with the approver's id.
        pendingReason = reason
        mutableState.value = mutableState.value.copy(busy = true, reprintReasonPrompt = false, actionMessage = null, actionIsError = false)
        viewModelScope.launch { printCopy(sale, reason, approverId) }
    }

    /**
     * Exactly one message and error flag reach the state at the end, except on NeedsReason and
     * NeedsManagerResult, which clear busy and raise their prompt themselves.
     */
    private suspend fun printCopy(sale: SaleHistoryDetail, reason: String?, approverId: Long?) {
        val (message, isError) = try {
            when (val gate = reprints.authorize(sale.id, reason, approverId, null)) {
                is AllowedResult -> {
                    // Once the copy is allowed, the stored reason has been used and is cleared.
                    pendingReason = null
                    // The label from the approval is stamped on the copy.
                    val copy = buildReprintReceipt(sale).copy(copyLabel = gate.label)
                    // A missing config or paper width falls back to "80mm".
                    val paperWidth = configStore.getCurrentConfig()?.paperWidth ?: "80mm"
                    // An empty, failed or (after 8 s) unfinished rendering falls back to the plain formatter.
                    val bytes = runCatching { withTimeout(8_000) { jsEngine.printReceipt(copy, paperWidth).escpos } }.getOrNull()
                        ?.takeIf { it.isNotEmpty() } ?: ReceiptFormatter.formatReceipt(copy, true)
                    // Each print result becomes a message and an error flag for the screen.
                    when (val result = printer.print(bytes)) {
                        is PrintSuccess -> "Sent to printer." to false
                        is PermissionDenied -> "Bluetooth permission is required — grant it in Settings › Printer." to true
                        is PrintFailure -> PrinterErrorMessages.friendlyMessage(result.message) to true
                        NotConfigured -> "No printer configured. Set one up in Settings › Printer." to true
                    }
                }
                is NeedsReason -> {
                    // Returns early so the final state write does not overwrite the reason prompt.
                    mutableState.value = mutableState.value.copy(busy = false, reprintReasonPrompt = true)
                    return
                }
                is NeedsManagerResult -> {
                    // Shows the back end's message and waits for approve to supply a manager's
                    // PIN.
                    mutableState.value = mutableState.value.copy(busy = false, managerApprovalMessage = gate.message, managerApprovalError = null)
                    return
                }
                is DeniedResult -> gate.message to true
                is Unavailable -> gate.message to true
            }
        } catch (e: Exception) {
            "The receipt could not be prepared for printing. Retry or reprint later." to true
        }
        // Clears busy and shows the outcome, including the generic message for any exception
        // thrown above.
        mutableState.value = mutableState.value.copy(busy = false, actionMessage = message, actionIsError = isError)
    }
}
