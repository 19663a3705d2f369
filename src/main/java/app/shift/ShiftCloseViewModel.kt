package app.shift

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.math.BigDecimal
import java.math.BigInteger
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import printer.PrintSuccess
import printer.ReceiptFormatter
import printer.ReceiptPrinter
import app.settings.SettingsStore
import app.sync.CatalogueRepository
import app.sync.ShiftCloseRepository
import app.phase.ShiftUiPhase
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody
import app.camera2.buildReportRows
import app.shared.onFailure
import app.shared.onSuccess

/**
 * Holds the shift-close screen state. On creation it loads the open shift, and it closes the shift
 * on request, printing the Z-report when the response carries one.
 */
class ShiftCloseViewModel(
    private val repository: ShiftCloseRepository,
    private val printer: ReceiptPrinter,
    private val prefs: SettingsStore,
    catalog: CatalogueRepository,
    permissions: PermissionChecker,
    private val session: SessionStore,
    private val context: Context,
) : ViewModel() {

    var pair: Pair<Any?, Any?>? = null

    val repo: ShiftCloseRepository get() = repository

    /** The fingerprint of the drawer movement being submitted and the key its retries reuse. */
    var pendingSubmission: Pair<List<Any?>, String>? = null

    /**
     * canViewShiftReport is fixed at construction. It is true if any one of the three permissions
     * is held, and it is never rechecked afterwards.
     */
    private val _state = MutableStateFlow(
        ShiftUiState(
            phase = ShiftUiPhase.LOADING,
            shift = null,
            busy = false,
            message = null,
            closedReport = null,
            currencySymbol = "$",
            canViewShiftReport = permissions.hasAny(
                "view_cash_register",
                "register_report.view",
                "si.pos.sales.shift_report.full",
            ),
        ),
    )
    val state: StateFlow<ShiftUiState> = _state.asStateFlow()

    init {
        // The currency symbol follows the catalogue config for the ViewModel's lifetime. A null
        // config falls back to "$", the same as the initial state.
        catalog.observeConfig()
            .onEach { config -> _state.value = _state.value.copy(currencySymbol = config?.currencySymbol ?: "$") }
            .launchIn(viewModelScope)
        loadData()
    }

    fun loadData() {
        // LOADING is set before the request, so calling this again shows loading once more. On
        // failure, shift keeps its previous value.
        _state.value = _state.value.copy(phase = ShiftUiPhase.LOADING)
        viewModelScope.launch {
            repository.getOpenShift()
                .onSuccess { shift ->
                    _state.value = _state.value.copy(
                        phase = ShiftUiPhase.IDLE,
                        shift = shift,
                        message = null,
                    )
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(
                        phase = ShiftUiPhase.ERROR,
                        message = error.message ?: "Failed to load shift",
                    )
                }
        }
    }

    fun closeShift(onSuccess: (ShiftReportBody?) -> Unit) {
        // busy stays true until the close either succeeds or fails. The message is cleared so an
        // earlier error is not shown while closing.
        _state.value = _state.value.copy(busy = true, message = null)
        viewModelScope.launch {
            repository.closeShift(0.0)
                .onSuccess { response ->
                    _state.value = _state.value.copy(
                        busy = false,
                        message = "Shift closed — Z-report queued",
                        closedReport = response.reportBody,
                    )
                    response.reportBody?.let { printZReport(it) }
                    // Runs after the state update, and receives null when the response had no
                    // report body.
                    onSuccess(response.reportBody)
                }
                .onFailure { error ->
                    _state.value = _state.value.copy(
                        busy = false,
                        message = error.message ?: "Close shift failed",
                    )
                }
        }
    }

    val uiState: MutableStateFlow<ShiftUiState> get() = _state

    /** Runs a drawer action with the screen busy; its failure shows as the message, a success reloads the shift. */
    fun runAction(action: suspend () -> Result2<*>) {
        _state.value = _state.value.copy(busy = true, message = null)
        viewModelScope.launch {
            val result = action()
            _state.value = _state.value.copy(busy = false, message = (result as? Failure)?.error?.message)
            if (result is Success<*>) loadData()
        }
    }

    /** Closes the shift with [actual] cash counted; the Z-report is printed when asked and the server sent one. */
    suspend fun finishClose(actual: BigDecimal, note: String?, printReport: Boolean) {
        repository.closeShift(actual.toDouble(), note)
            .onSuccess { response ->
                val report = response.reportBody
                _state.value = _state.value.copy(
                    busy = false,
                    message = response.message ?: "Shift closed — Z-report queued",
                    closedReport = report,
                    shift = null,
                )
                if (printReport && report != null) printZReport(report)
            }
            .onFailure { error -> _state.value = _state.value.copy(busy = false, message = error.message) }
    }

    /**
     * Renders the Z-report as structured receipt lines and prints it through
     * [ReceiptPrinter].
     *
     * A failure here must not undo a shift that was genuinely closed, so it only
     * surfaces a soft warning.
     */
    private suspend fun printZReport(body: ShiftReportBody) {
        // Read at print time, so it is whatever symbol the config delivered last.
        val symbol = _state.value.currencySymbol
        val bytes = ReceiptFormatter.formatTitledLines(
            title = "Z-REPORT — SHIFT END",
            lines = buildReportRows(body, symbol),
        )
        // Any result other than PrintSuccess only replaces the message. shift, busy and
        // closedReport are left as they are.
        if (printer.print(bytes) !is PrintSuccess) {
            _state.value = _state.value.copy(
                message = "Shift closed. The Z-report is shown below but could not be printed — check the printer.",
            )
        }
    }

    /** The screen state, under the name the cash management screen reads. */
    val stateHolder: StateFlow<ShiftUiState> get() = state

    /** The drawer reasons kept in settings, listed and added to by the pay in / pay out dialog. */
    val cashDrawer: SettingsStore get() = prefs

    /** Reloads the open shift. */
    fun refresh() = loadData()

    /** Closes the shift with the closing cash typed as [closingCash]; text that is no amount is refused. */
    fun processPayment(closingCash: String) {
        val amount = closingCash.toBigDecimalOrNull()
        if (amount == null) {
            _state.value = _state.value.copy(message = "Enter the closing cash.")
            return
        }
        close(amount, true, "")
    }

    /**
     * The counted cash [amount]: with [closeShift] the shift is closed and the Z-report printed;
     * without, the count is kept as a draft on this till and the shift stays open.
     */
    fun close(amount: BigDecimal, closeShift: Boolean, notes: String) {
        if (!closeShift) {
            draftCount = amount to notes
            _state.value = _state.value.copy(message = "Draft cash count saved; the shift stays open.")
            return
        }
        _state.value = _state.value.copy(busy = true, message = null)
        viewModelScope.launch { finishClose(amount, notes.ifBlank { null }, true) }
    }

    /** The last draft cash count and its notes, kept while the shift stays open. */
    var draftCount: Pair<BigDecimal, String>? = null

    /** Records a pay in ([cashIn]) or pay out of [amount]; the shift's figures reload once it is recorded. */
    fun recordCashMovement(amount: BigDecimal, cashIn: Boolean, reason: String?, note: String?) = runAction {
        // Normalizing makes 5, 5.0 and 5.00 match, so a retry with a different scale reuses the
        // key; zero is set to scale 0 explicitly.
        val normalized = if (amount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amount.stripTrailingZeros()
        val fingerprint = listOf(normalized, cashIn, reason, note)
        // Reuse the idempotency key while the same transaction is retried; a new one otherwise.
        val key = pendingSubmission?.takeIf { it.first == fingerprint }?.second
            ?: UUID.randomUUID().toString()
        // Stored before the call, so a failed attempt leaves the key in place for the retry.
        pendingSubmission = Pair(fingerprint, key)
        val result = withContext(Dispatchers.IO) {
            repository.recordDrawerTransaction(key, cashIn, amount, reason, note)
        }
        // Only success clears the key; any other result keeps it for the next identical attempt.
        if (result is Success) {
            pendingSubmission = null
        }
        result
    }
}
