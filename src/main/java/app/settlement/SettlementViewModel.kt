package app.settlement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.o_2
import remote.api.PosApi
import flow.MutableStateFlow
import flow.asStateFlow
import flow.launchIn
import kotlinx.coroutines.launch
import app.sync.CatalogueRepository
import repository.SettlementRepository
import status.LoadingPhase
import tasks.ViewModelLaunchTask

class SettlementViewModel(
    val api: PosApi,
    catalog: CatalogueRepository,
    val settlements: SettlementRepository,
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
        o_2(catalog.products.observe(), UiStateCollector(this, 0)).launchIn(viewModelScope)
        o_2(catalog.saleHistory(), UiStateCollector(this, 1)).launchIn(viewModelScope)
    }

    fun requestPayout(settlementId: Long) {
        val state = this.state
        // The phase switches to loading before the payout coroutine is launched, so the screen
        // reflects the request before the call runs.
        state.value = state.value.copy(phase = LoadingPhase)
        viewModelScope.launch(block = ViewModelLaunchTask(this, settlementId, 1))
    }
}
