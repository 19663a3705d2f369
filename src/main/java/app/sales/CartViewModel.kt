package app.sales

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.db.ProductRepository2 as ProductDao
import app.network.ApiErrorMapper
import app.shared.ApiError
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Result2
import app.shared.Success
import app.sync.CatalogueRepository
import app.sync.CatalogueService
import app.sync.HeldSaleRepository
import cart.Cart
import cart.CartItem
import cart.DiscountType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import remote.api.PosApi
import retrofit2.Response
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.userId

class CartViewModel(
    private val api: PosApi,
    private val session: SessionStore,
    private val cartRepository: HeldSaleRepository,
    private val catalog: CatalogueRepository,
    private val catalogWrites: CatalogueService,
    private val productDao: ProductDao,
) : ViewModel() {
 
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()
    
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    
    private val _cartLines = MutableStateFlow<List<CartItem>>(emptyList())
    val cartLines: StateFlow<List<CartItem>> = _cartLines.asStateFlow()
    
    private val _pendingOrders = MutableStateFlow<List<CartItem>>(emptyList())
    val pendingOrders: StateFlow<List<CartItem>> = _pendingOrders.asStateFlow()
    
    private val _selectedCartId = MutableStateFlow<CartItem?>(null)
    val selectedCartId: StateFlow<CartItem?> = _selectedCartId.asStateFlow()
    
    private val _needsUnlock = MutableStateFlow(false)
    val needsUnlock: StateFlow<Boolean> = _needsUnlock.asStateFlow()
    
    private val _discountPercent = MutableStateFlow<List<CartItem>>(emptyList())
    val discountPercent: StateFlow<List<CartItem>> = _discountPercent.asStateFlow()

    val cartState: StateFlow<Cart> = cartRepository.cartFlow

    fun loadOrders() {
        viewModelScope.launch {
            request { api.getOrders(mapOf("per_page" to "100")) }
        }
    }

    fun checkout() {
        val tillId = getActiveTillId()
        if (tillId != null) {
            viewModelScope.launch {
                request { api.createOrder(buildJsonObject { put("user_id", tillId); put("lines", toLinesJson(cartState.value)) }) }
            }
        } else {
            // No request is sent on this path; needsUnlock tells the UI to show the unlock prompt.
            _error.value = "Unlock the till with your employee PIN first."
            _needsUnlock.value = true
        }
    }

    /**
     * Only a positive session userId counts as active; zero or below yields null, so checkout asks
     * for the PIN instead of calling the API.
     */
    fun getActiveTillId(): Long? = session.userId.takeIf { it > 0L }

    /** Takes the shown message away. */
    fun clearMessage() {
        _error.value = null
    }

    // Runs an API call while the loading flag is raised; on failure publishes the error message and returns null.
    private suspend fun request(call: suspend () -> Response<JsonObject>): JsonObject? {
        // Raised before the call and cleared in finally, so it drops back to false whether the
        // call returns, fails or throws.
        _isLoading.value = true
        try {
            val result: Result2<JsonObject> = try {
                val response = call()
                val body = response.body()
                val code = response.code()
                if (response.isSuccessful && body != null) {
                    Success(body)
                } else if (response.isSuccessful) {
                    Failure(
                        ApiError(
                            ErrorKind.UNKNOWN,
                            "empty_success_body",
                            "Something went wrong. Please try again.",
                            code,
                            true,
                            debugMessage = "HTTP " + code +
                                " succeeded but the response body was null or did not match the expected shape.",
                        )
                    )
                } else {
                    Failure(ApiErrorMapper.fromResponse(response))
                }
            } catch (t: Throwable) {
                // Exceptions from the call are mapped to an ApiError rather than propagated, so
                // callers only ever see a body or null.
                Failure(ApiErrorMapper.fromThrowable(t))
            }
            return when (result) {
                is Success -> result.value
                is Failure -> {
                    // Only failures write the error flow; a later success leaves the previous
                    // message in place.
                    _error.value = result.error.message
                    null
                }
            }
        } finally {
            _isLoading.value = false
        }
    }

    /**
     * Builds one object per cart item, in cart order; numeric amounts go out as strings, not JSON
     * numbers. An empty cart gives an empty array.
     */
    private fun toLinesJson(cart: Cart): JsonArray = buildJsonArray {
        for (item in cart.items) {
            add(buildJsonObject {
                put("product_id", item.productId)
                put("variation_id", item.variationId)
                put("name", item.name)
                put("quantity", item.quantity.toPlainString())
                put("unit_price_inc_tax", item.unitPriceIncTax.toPlainString())
                val taxRateId = item.taxRateId
                // A null tax rate leaves the key out entirely rather than sending null.
                if (taxRateId != null) {
                    put("tax_rate_id", taxRateId)
                }
                put("discount_amount", item.discount.amount.toPlainString())
                // Every discount type other than PERCENT is sent as fixed.
                put("discount_type", if (item.discount.type == DiscountType.PERCENT) "percentage" else "fixed")
            })
        }
    }
}
