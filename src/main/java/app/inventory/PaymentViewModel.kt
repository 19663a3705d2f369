/*
 * Loads one inventory document for a detail screen and prints it as a receipt. startTransfer
 * records the kind and id, then fetches the document. A fetched copy is saved and shown. On
 * failure, a cached copy is shown if one exists; otherwise the phase becomes offline or an error.
 * The currency symbol follows the cached config, and print builds titled rows from the shown
 * detail and the recorded kind, then reports the printer's outcome as printStatus text.
 */
package app.inventory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.model.DocumentType
import app.forms.CreditPhase.Form as IdleStatus
import app.sync.CatalogueRepository
import app.sync.DocumentRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.Job
import app.forms.EmptyTransferKind
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.ui2.SqlHelpers
import kotlinx.coroutines.flow.update
import printer.NotConfigured
import printer.PermissionDenied
import printer.PrintFailure
import printer.PrintSuccess
import printer.ReceiptFormatter
import java.math.BigDecimal
import java.math.BigInteger
import java.math.RoundingMode
import java.util.Locale
import printer.ConfigStore
import printer.ReceiptPrinter

class PaymentViewModel(
    private val repository : DocumentRepository,
    private val printer: ReceiptPrinter,
    catalog: CatalogueRepository,
    configStore: ConfigStore
) : ViewModel() {


    /**
     * Read once at construction, so later config changes do not reach printerName.
     */
    private val printerName =  configStore.currentConfig?.nameText

    /**
     * The symbol is "$" until the config flow emits.
     */
    private val _state = MutableStateFlow(

        InvDetailUiState(
            phase = IdleStatus, detail = null, printStatus = null,
            currencySymbol = "$",
            printerName = printerName
        )
    )
    val state:StateFlow<InvDetailUiState>  = _state.asStateFlow()

    /**
     * Set before each load starts and never cleared, so retry and print use the last requested
     * document even when its load failed.
     */
    private var pendingAction: Pair<DocumentType, Long>? = null

    /**
     * Each startTransfer cancels the previous job before launching the next fetch.
     */
    private var transferJob: Job? = null

    init {
        viewModelScope.launch {
            // A null config falls back to "$".
            catalog.observeConfig().collect { cfg ->
                _state.value = _state.value.copy(
                    currencySymbol = cfg?.currencySymbol ?: "$"
                )
            }
        }
    }




    fun startTransfer(kind: DocumentType, sourceId: Long) {
        pendingAction = kind to sourceId
        // detail and printStatus are cleared so that print returns early while the new document
        // loads.
        _state.value = _state.value.copy(phase = EmptyTransferKind, detail = null, printStatus = null)
        transferJob?.cancel()
        transferJob = viewModelScope.launch {
            // The back end's copy is kept for offline reading; without a connection the copy kept
            // last time is shown instead.
            when (val result = repository.fetchDocument(kind, sourceId)) {
                is Success -> {
                    // The fetched copy is saved before it is shown, so a later failed fetch can
                    // fall back to it.
                    repository.saveDocument(kind, result.value)
                    _state.update { it.copy(phase = EmptyValue, detail = result.value) }
                }
                is Failure -> {
                    val cached = repository.getCachedDocument(kind, sourceId)
                    _state.update {
                        when {
                            cached != null -> it.copy(phase = EmptyValue, detail = cached)
                            // Only a network failure with no cached copy shows the offline phase.
                            // Any other failure shows ErrorState with its message, technical
                            // detail and retryable flag.
                            result.error.kind == ErrorKind.NETWORK -> it.copy(phase = OfflineState)
                            else -> it.copy(phase = ErrorState(result.error.message, result.error.technicalDetail, result.error.retryable))
                        }
                    }
                }
            }
        }
    }




    /** The state, under the names the screens read it by. */
    val uiState get() = _state
    val stateFlow get() = state

    /** The document shown: its kind and id. */
    val currentDoc: Pair<DocumentType?, Long>? get() = pendingAction

    /**
     * loadDocument and load are both aliases of startTransfer.
     */
    fun loadDocument(kind: DocumentType, id: Long) = startTransfer(kind, id)

    fun load(kind: DocumentType, id: Long) = startTransfer(kind, id)

    /** Reloads the document shown, if any. */
    fun retry() {
        // Does nothing before the first load.
        currentDoc?.let { (kind, id) -> if (kind != null) loadDocument(kind, id) }
    }

    /** Prints the document shown: a title by kind, the header rows, the lines and the total. */
    fun print() {
        // Needs both a shown detail and a recorded kind, and returns without a status if either is
        // missing.
        val detail = _state.value.detail ?: return
        val type = currentDoc?.first ?: return
        val symbol = _state.value.currencySymbol
        val summary = detail.summary
        val title = when (type) {
            DocumentType.GRN -> "GOODS RECEIVED NOTE"
            DocumentType.STOCK_ADJUSTMENT -> "STOCK ADJUSTMENT"
            DocumentType.TRANSFER -> "TRANSFER OF GOODS"
            DocumentType.PURCHASE_ORDER -> "PURCHASE ORDER"
        }
        // Rows are label and value pairs; a null value marks a heading row.
        val rows = buildList<Pair<String, String?>> {
            // The reference comes first as a heading row.
            add(summary.reference to null)
            detail.reason?.let { add("Reason" to it) }
            // The counterparty is labelled "To shop" for transfers and "Supplier" for every other
            // kind.
            summary.counterparty?.let { add((if (type == DocumentType.TRANSFER) "To shop" else "Supplier") to it) }
            summary.fromShop?.let { add("From Shop" to it) }
            detail.createdBy?.let { add("Created By" to it) }
            // A missing date prints as an em dash.
            add("Date" to (summary.date ?: "\u2014"))
            detail.paymentType?.let { add("Payment type" to it) }
            add("Items" to null)
            for (line in detail.lines) {
                // Transfers print only the quantity, while other kinds print quantity "@" unit
                // price.
                val text = if (type == DocumentType.TRANSFER) plainQuantity(line.quantity)
                else SqlHelpers.formatQuantity(line.quantity) + " @ " + SqlHelpers.formatMoney(symbol, line.unitPrice)
                add(line.name to text)
            }
            if (type == DocumentType.TRANSFER) {
                // For example, transfer lines of 2.5 and 1.50 give a total of "4".
                add("Total qty" to plainQuantity(detail.lines.fold(BigDecimal.ZERO) { sum, line -> sum.add(line.quantity) }))
            } else {
                // The total is rounded half-up to two places with US grouping, so 1234.5 prints as
                // "$1,234.50".
                add("Total" to symbol + String.format(Locale.US, "%,.2f", summary.total.setScale(2, RoundingMode.HALF_UP)))
            }
        }
        viewModelScope.launch {
            _state.update { it.copy(printStatus = "Printing\u2026") }
            // Each printer outcome maps to one status text, and a failure shows its own message.
            val status = when (val result = printer.print(ReceiptFormatter.formatTitledLines(title, rows))) {
                PrintSuccess -> "Sent to printer."
                PermissionDenied -> "Bluetooth permission required (Settings \u203a Printer)."
                NotConfigured -> "No printer configured."
                is PrintFailure -> result.message
            }
            _state.update { it.copy(printStatus = status) }
        }
    }

    /** 2.500 prints as "2.5", 100.00 as "100" and zero as "0". */
    private fun plainQuantity(amount: BigDecimal): String {
        // Zero is replaced with a scale-0 zero so that it prints "0" whatever its scale.
        val plain = if (amount.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else amount.stripTrailingZeros()
        // stripTrailingZeros can leave a negative scale (100.00 becomes 1E+2), so the scale is
        // raised to 0 to print "100".
        return (if (plain.scale() < 0) plain.setScale(0) else plain).toPlainString()
    }
}
