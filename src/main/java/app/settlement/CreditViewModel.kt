/*
 * Holds the credit screen state and starts its work. On creation it sets the loading phase with
 * empty lists and a "$" symbol, starts a reload, and subscribes to the payment-method and config
 * flows. Both flows run in viewModelScope and end with it. Screens read uiStateFlow, a read-only
 * view of uiState, while helper lambdas write to uiState. Each change builds a new CreditUiState
 * with copy.
 */
package app.settlement

import app.pos.remotecalls.SuspendActionLambda
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.forms.LoadingPhase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import remote.api.PosApi
import app.sync.CatalogueRepository
import app.sync.OfflineSaleQueue

class CreditViewModel(
    val api: PosApi,
    catalog: CatalogueRepository,
    val settlements: OfflineSaleQueue,
) : ViewModel() {

    val uiState: MutableStateFlow<CreditUiState>
    val uiStateFlow: StateFlow<CreditUiState>

    init {
        // uiState must be set before refresh and the two collectors start, since they read and
        // write it.
        uiState = MutableStateFlow(
            CreditUiState(
                phase = LoadingPhase,
                invoices = emptyList(),
                settling = false,
                message = null,
                settlementMethods = emptyList(),
                currencySymbol = "$"
            )
        )
        uiStateFlow = uiState.asStateFlow()
        refresh()
        catalog.paymentDao.observePayments().onEach(
            CreditSuspendLambda(this, null, 0)
        ).launchIn(viewModelScope)
        catalog.observeConfig().onEach(
            CreditSuspendLambda(this, null, 1)
        ).launchIn(viewModelScope)
    }

    fun refresh() {
        val ui = uiState
        // The phase becomes loading before the launch, so the screen shows loading even before the
        // coroutine runs.
        ui.value = ui.value.copy(phase = LoadingPhase)
        viewModelScope.launch(block = SuspendActionLambda(this, null, 3))
    }

    /**
     * Settles [amount] (as typed) of customer [customerId]'s credit, oldest invoices first; text
     * that is no amount above zero is refused. The list reloads once the settlement is recorded.
     */
    fun recordCreditPayment(customerId: Long, amount: String, method: String, notes: String) {
        // For example, " 12.50 " parses to 12.50, while "0", "-3" or "abc" give null and are
        // refused.
        val value = amount.trim().toBigDecimalOrNull()?.takeIf { it.signum() > 0 }
        if (value == null) {
            uiState.value = uiState.value.copy(message = "Enter an amount above zero.")
            return
        }
        // The settling flag is set and any old message cleared before launching. The task gets the
        // parsed BigDecimal, not the typed text.
        uiState.value = uiState.value.copy(settling = true, message = null)
        viewModelScope.launch(block = PaymentRecordTask(this, customerId, value, method, notes, 1))
    }
}

/** The message a settlement leaves on screen: the server's or the till's answer, or why it failed. */
internal fun settlementMessage(result: app.shared.Result2<String>): String? = when (result) {
    is app.shared.Success -> result.value
    is app.shared.Failure -> result.error.message
}
