package app.loyalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.o_2
import app.checkout2.SuspendBlock
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import remote.api.PosApi
import tb.b1_2
import tb.j0_2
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
    val mutableState: b1_2<LoyaltyUiState> = o0_2.c(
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

    val state: j0_2<LoyaltyUiState> = o0_2.f(mutableState)

    init {
        // Collects the catalogue flow for as long as the view model lives.
        val flow = catalog.observeConfig()
        val collector = SuspendBlock(this, null, 6)
        // Collection runs in viewModelScope, so it is cancelled when the view model is cleared.
        o0_2.o(o_2(flow, collector), viewModelScope)
    }
}
