package app.settlement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import remote.api.PosApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.sync.CatalogueRepository
import app.sync.OfflineSaleQueue
import app.forms.LoadingPhase
import tasks.ViewModelLaunchTask

class SettlementViewModel(
    val api: PosApi,
    catalog: CatalogueRepository,
    val settlements: OfflineSaleQueue,
) : ViewModel() {

    /**
     * Starts in the loading phase with empty lists, which the screen shows until the collectors
     * below first update the state.
     */
    val state = MutableStateFlow(
        CreditDetailUiState(LoadingPhase, null, emptyList(), false, null, emptyList(), "$")
    )
    val uiState = state.asStateFlow()

    init {
        // Feeds both catalogue sources into the UI state for as long as the view model lives
        catalog.paymentDao.observePayments().onEach(UiStateCollector(this, 0)).launchIn(viewModelScope)
        catalog.observeConfig().onEach(UiStateCollector(this, 1)).launchIn(viewModelScope)
    }

    fun requestPayout(settlementId: Long) {
        val state = this.state
        // The phase switches to loading before the payout coroutine is launched, so the screen
        // reflects the request before the call runs.
        state.value = state.value.copy(phase = LoadingPhase)
        viewModelScope.launch(block = ViewModelLaunchTask(this, settlementId, 1))
    }

    /** Loads debtor [customerId]'s limit, outstanding and available credit and open invoices. */
    fun loadDebtor(customerId: Long) = requestPayout(customerId)

    /**
     * Settles [amount] (as typed) of the loaded debtor's credit, oldest invoices first; text that
     * is no amount above zero is refused. The debtor reloads once the settlement is recorded.
     */
    fun recordPartialPayment(method: String, amount: String, notes: String?) {
        val customerId = state.value.customer?.id ?: return
        val value = amount.trim().toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
        if (value == null) {
            state.value = state.value.copy(message = "Enter an amount above zero.")
            return
        }
        state.value = state.value.copy(settling = true, message = null)
        viewModelScope.launch(block = PaymentRecordTask(this, customerId, value, method, notes, 0))
    }
}
