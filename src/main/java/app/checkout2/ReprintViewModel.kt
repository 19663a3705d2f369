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

class ReprintViewModel(
    private val jobs: TransitionRepository,
    private val session: SessionStore,
    private val permissions: PermissionChecker,
    private val configStore: ConfigStore,
    private val outboxDao: ProductDao,
    private val api: PosApi,
    private val jsEngine: ReceiptRenderer,
    private val reprints: DuplicateReceiptApprovals,
    private val saleDao: OrderDao,
    private val printer: ReceiptPrinter,
    private val appContext: Context
) : ViewModel() {

    /**
     * The printer name is read once at construction; it is null when no config is current.
     */
    private val uiState = MutableStateFlow(
        ReceiptPrintState(
            printerName = configStore.getCurrentConfig()?.name,
            printing = false,
            error = null,
            hasError = false,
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
    private var pendingMessage: String? = null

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
                    error = "You do not have permission to reprint receipts.",
                    hasError = true
                )
            }
            return
        }

        // printing is set before the launch, so a second call returns at the check above.
        uiState.update { it.copy(printing = true, error = null, hasError = false) }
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
}
