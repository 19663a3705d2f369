package app.loyalty

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.network.ApiErrorMapper
import app.sync.CatalogueRepository
import app.sync.HeldSaleRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import remote.api.PosApi

/** State holder for the loyalty screen. */
class LoyaltyViewModel(
    val api: PosApi,
    catalog: CatalogueRepository,
    val cartRepository: HeldSaleRepository,
) : ViewModel() {
    /**
     * These defaults display as zero points, a value per point of "$0.01" and a minimum of 100.
     */
    val mutableState: MutableStateFlow<LoyaltyUiState> = MutableStateFlow(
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

    val state: StateFlow<LoyaltyUiState> = mutableState.asStateFlow()

    /** The state, under the name the look-up action writes. */
    val uiState: MutableStateFlow<LoyaltyUiState> get() = mutableState

    init {
        // Collects the company config for as long as the view model lives, keeping the currency
        // symbol in step. Collection runs in viewModelScope, so it is cancelled when the view
        // model is cleared.
        catalog.observeConfig().onEach { config ->
            val symbol = config?.currencySymbol
            if (symbol != null) mutableState.update { it.copy(currencySymbol = symbol) }
        }.launchIn(viewModelScope)
    }

    /** Looks up the loyalty account by card number or mobile (GET loyalty/lookup); blank fields are not sent. */
    fun lookup(card: String, mobile: String) {
        // Loading is flagged and the old message cleared before the request launches.
        mutableState.update { it.copy(loading = true, message = null, isError = false) }
        viewModelScope.launch {
            val query = buildMap {
                if (card.isNotBlank()) put("card_number", card.trim())
                if (mobile.isNotBlank()) put("mobile", mobile.trim())
            }
            val error: String? = try {
                val response = api.lookupLoyalty(query)
                val body = response.body()
                val customer = body?.customer
                if (response.isSuccessful && body != null && body.success && customer != null) {
                    val loyalty = body.loyalty
                    mutableState.update {
                        it.copy(
                            loading = false,
                            contactId = customer.id,
                            customerName = customer.name,
                            balance = loyalty?.balance ?: 0,
                            tier = loyalty?.tier,
                            redeemRate = loyalty?.redeemRate ?: it.redeemRate,
                            minRedeem = loyalty?.minRedeemPoints ?: it.minRedeem,
                        )
                    }
                    null
                } else {
                    body?.message ?: ApiErrorMapper.fromResponse(response).message
                }
            } catch (e: Exception) {
                ApiErrorMapper.fromThrowable(e).message
            }
            if (error != null) mutableState.update { it.copy(loading = false, message = error, isError = true) }
        }
    }

    /** Attaches a redemption of [points] (1 up to the balance) for the looked-up customer to the cart. */
    fun redeem(points: Int) {
        val current = mutableState.value
        val contactId = current.contactId ?: return
        if (points <= 0 || points > current.balance) return
        cartRepository.updateCart { CartForCustomerAction(contactId, this, points).invoke(it) as cart.Cart }
        mutableState.update { it.copy(loading = false, message = "Redemption will be applied atomically at checkout.", isError = false) }
    }
}
