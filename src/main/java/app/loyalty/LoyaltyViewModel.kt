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
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import zw.co.intuitone.pos.data.remote.dto.LoyaltyLookupDto
import zw.co.intuitone.pos.core.session.locationId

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
            if (error != null) mutableState.update {
                it.copy(loading = false, contactId = null, customerName = null, balance = 0, tier = null, message = error, isError = true)
            }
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

    /** The customer cache, where a customer's mobile is found for the loyalty look-up. */
    private val customers = catalog.customerDao

    private val accountState = MutableStateFlow(LoyaltyAccountState(null, null, false, null, null))

    /** The loyalty route's state: the points of the customer on the cart. */
    val account: StateFlow<LoyaltyAccountState> = accountState.asStateFlow()

    init {
        // The account follows the cart's customer (and the till's site) for as long as the view model lives.
        cartRepository.cartFlow
            .map { cart -> (cart.locationId ?: catalog.session.locationId.takeIf { it > 0L }) to cart }
            .distinctUntilChanged { a, b -> a.first == b.first && a.second.customerId == b.second.customerId }
            .onEach { (site, cart) -> loadAccount(site, cart.customerId, cart.customerName) }
            .launchIn(viewModelScope)
    }

    /** Loads customer [customerId]'s points: the loyalty look-up by the mobile the customer cache holds for them. */
    private suspend fun loadAccount(siteId: Long?, customerId: Long?, customerName: String?) {
        accountState.value = LoyaltyAccountState(siteId, customerId, customerId != null && siteId != null, null, null)
        if (siteId == null || customerId == null) return
        val result: Pair<LoyaltyPoints?, String?> = try {
            val mobile = customers.fetchConfig(customerName.orEmpty()).firstOrNull { it.id == customerId }?.mobile
            if (mobile.isNullOrBlank()) {
                null to "This customer has no mobile number to find their loyalty account by."
            } else {
                accountResult(api.lookupLoyalty(mapOf("mobile" to mobile)))
            }
        } catch (e: Exception) {
            null to ApiErrorMapper.fromThrowable(e).message
        }
        accountState.update { it.copy(loading = false, balance = result.first ?: it.balance, error = result.second) }
    }

    /** The points a loyalty answer carries, or why there are none. */
    private fun accountResult(response: retrofit2.Response<LoyaltyLookupDto>): Pair<LoyaltyPoints?, String?> {
        val body = response.body()
        val loyalty = body?.loyalty
        return if (response.isSuccessful && body != null && body.success && loyalty != null) {
            LoyaltyPoints(loyalty.balance, loyalty.tier, null) to null
        } else {
            null to (body?.message ?: ApiErrorMapper.fromResponse(response).message)
        }
    }

    /**
     * Adds [points] (as typed; negative takes points off) to the account of the customer on the
     * cart, with its [reason] and [reference]; text that is no whole number of points is refused.
     */
    fun adjustPoints(points: String, reason: String, reference: String) {
        val customerId = accountState.value.customerId ?: return
        val amount = points.trim().toIntOrNull()?.takeIf { it != 0 }
        if (amount == null) {
            accountState.update { it.copy(error = "Enter a whole number of points.") }
            return
        }
        accountState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            val result = try {
                accountResult(api.adjustLoyalty(buildJsonObject {
                    put("contact_id", customerId)
                    put("points", amount)
                    if (reason.isNotBlank()) put("reason", reason.trim())
                    if (reference.isNotBlank()) put("reference", reference.trim())
                }))
            } catch (e: Exception) {
                null to ApiErrorMapper.fromThrowable(e).message
            }
            accountState.update { it.copy(loading = false, balance = result.first ?: it.balance, error = result.second) }
        }
    }
}
