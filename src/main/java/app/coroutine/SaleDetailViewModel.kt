package app.coroutine

import androidx.room.withTransaction
import app.db.OutboxEntity
import app.model.*
import app.sync.ReturnLine
import sync.RefundLine
import zw.co.intuitone.pos.core.session.*
import java.util.UUID

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.forms.EmptyTransferKind
import app.db.OrderDao
import app.db.ProductDao
import app.sync.CatalogueRepository
import app.sync.InventoryJournalSync
import app.sync.ReceiptFetcher
import app.sync.SaleRepository
import sync.SyncCoordinator
import sync.SyncRequestFactory

import java.math.BigDecimal

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.CancellationException
import app.shared.Success
import app.shared.Failure
import app.forms.ErrorState
import app.forms.LoadedState

import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.data.local.PosDatabase

class SaleDetailViewModel(
    private val context: Context,
    private val salesRepo: SaleRepository,
    private val builder: SyncRequestFactory,
    internal val outboxDao: ProductDao,
    internal val session: SessionStore,
    catalog: CatalogueRepository,
    private val realtimeSync: SyncCoordinator,
    private val database: PosDatabase,
    internal val stockProjector: InventoryJournalSync,
    internal val saleDao: OrderDao,
) : ViewModel() {
    /**
     * Positional arguments must follow the RefundUiState constructor order. The state starts
     * loading with no sale, a "$" symbol and cash as the method.
     */
    private val state = MutableStateFlow(
        RefundUiState(EmptyTransferKind.LOADING, 0L, null, "$", emptyList(), "", false, false, null, false, "cash", null)
    )
    val uiState: StateFlow<RefundUiState> = state.asStateFlow()

    init {
        // A missing config or blank symbol falls back to "$".
        catalog.observeConfig()
            .onEach { config ->
                state.value = state.value.copy(
                    currencySymbol = config?.currencySymbol?.takeIf(String::isNotBlank) ?: "$"
                )
            }
            .launchIn(viewModelScope)
    }

    /** Selects a sale, resets the refund form and loads the sale's lines and customer. */
    fun selectSale(saleId: Long) {
        // The previous sale's lines, reason, queued flag and error are cleared before loading.
        state.value = state.value.copy(
            phase = EmptyTransferKind.LOADING,
            saleId = saleId,
            lines = emptyList(),
            reason = "",
            queued = false,
            error = null,
        )
        viewModelScope.launch {
            val result = ReceiptFetcher(saleId, salesRepo).fetch()
            val sale = (result as? Success)?.value
            if (state.value.saleId != saleId) return@launch
            // Applied to the current state, so changes made while loading are kept. The refund row
            // takes the sale's customer (none for a walk-in sale). A failed fetch leaves no lines
            // and shows its message.
            val failure = (result as? Failure)?.error
            state.value = state.value.copy(
                phase = failure?.let { ErrorState(it.message, it.technicalDetail, true) } ?: LoadedState,
                lines = salesRepo.refundableLines(sale), customerName = sale?.customer, error = failure?.message,
            )
        }
    }

    fun setReason(reason: String) {
        state.value = state.value.copy(
            reason = reason
        )
    }

    fun setLineQuantity(lineId: Long, qty: BigDecimal) {
        val s = state.value
        val lines = s.lines.map { line ->
            if (line.item.id == lineId) {
                // Keeps the quantity between zero and the line's maxQty. With a maxQty of 3, -1
                // becomes 0 and 5 becomes 3.
                val clamped = qty.max(BigDecimal.ZERO).min(line.item.maxQty)
                line.withQty(clamped)
            } else {
                line
            }
        }
        state.value = s.copy(lines = lines)
    }

    fun runAction(mode: LineRemoveAction, method: String) {
        val snapshot = state.value
        // When canSubmit is false, nothing changes and no refund is requested.
        if (!snapshot.canSubmit) return
        state.value = snapshot.copy(
            submitting = true,
            error = null,
            methodPrompt = false,
            refundMethod = method
        )
        viewModelScope.launch {
            val completed = createRefund(snapshot, mode, method)
            // Success updates the current state. Failure restores the pre-submit snapshot with an
            // error message.
            state.value = completed?.let { state.value.copy(submitting = false, queued = true) }
                ?: snapshot.copy(submitting = false, error = "Couldn't create a refund for this sale.")
        }
    }


    /** The state under the name the line actions update it by. */
    internal val _state: MutableStateFlow<RefundUiState> get() = state

    /**
     * Queues the return of the chosen lines of [snapshot]: one transaction writes the signed
     * "refund" outbox row, the refund sale with its lines (and for money back its payment by
     * [method]) and puts the stock back; then the live sync is asked to push it. Null when the
     * return could not be stored (for one, without a returns permission).
     */
    private suspend fun createRefund(snapshot: RefundUiState, mode: LineRemoveAction, method: String): OutboxEntity? = runCatching {
        val chosen = snapshot.lines.filter { it.isQtyPositive }
        val clientUuid = UUID.randomUUID().toString()
        val request = builder.buildRefundRequest(
            clientUuid, snapshot.saleId,
            chosen.mapTo(ArrayList()) { RefundLine(it.item.sellLineId, it.item.productId, it.item.variationId, it.qty, it.item.price) },
            snapshot.reason, session.userId.takeIf { it > 0 }, mode.refundType, method, null,
        )
        val returned = chosen.mapTo(ArrayList()) { ReturnLine(it.item.productId, it.item.variationId, it.qty) }
        database.withTransaction { RefundSubmitCoroutine(this, request, clientUuid, snapshot, mode, method, returned)() }
        realtimeSync.requestSync()
        request
    }.onFailure { if (it is CancellationException) throw it }.getOrNull()
}
