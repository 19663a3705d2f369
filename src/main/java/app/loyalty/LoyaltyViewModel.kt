package app.loyalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import remote.api.PosApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import tb.o0_2

/** State holder for the loyalty screen. */
class LoyaltyViewModel(
    val api: PosApi,
    catalog: CatalogueRepository,
    val cartRepository: HeldSaleRepository,
) : ViewModel() {
    /**
     * These defaults display as zero points, a value per point of "$0.01" and a minimum of 100.
     */
    val mutableState: MutableStateFlow<LoyaltyUiState> = o0_2.c(
        LoyaltyUiState(
            loading = false,
            contactId = null,
            customerName = null,
            balance = 0,
            tier = null,
            redeemRate = 0.01,
            minRedeem = 100,
            message = null,
            isError = false,
            currencySymbol = "$",
        )
    )

    val state: StateFlow<LoyaltyUiState> = o0_2.f(mutableState)

    init {
        // Collects the catalogue flow for as long as the view model lives.
        val flow = catalog.observeConfig()
        // Each config the cache holds gives the currency symbol the value per point is shown in.
        val collector: suspend (app.db.ConfigCacheEntity?) -> Unit = { config ->
            config?.currencySymbol?.let { symbol -> mutableState.update { it.copy(currencySymbol = symbol) } }
        }
        // Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
        o0_2.o(flow.onEach(collector), viewModelScope)
    }
}
