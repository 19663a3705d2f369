/*
 * ComboEditorViewModel edits a combo's component list. It loads the list from the back end,
 * changes it locally, and sends the whole list back in one request. Every change goes through a
 * single MutableStateFlow of ComboEditorUiState, updated with copy, while the network monitor
 * keeps the online flag current. After a successful load or save, the local cache of components is
 * replaced by the same list. Call load before anything else, because canSave stays false until a
 * load succeeds. A catalogue search feeds addComponent.
 */
package app.ui.editor

import androidx.lifecycle.ViewModel
import app.network.NetworkStatusMonitor
import app.sync.Dependencies as AppRepository
import app.sync.CatalogueRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import androidx.lifecycle.viewModelScope
import app.model.ComboComponent
import app.model.ComboProduct
import app.db.ComboComponentCacheEntity
import app.db.ProductCacheEntity
import app.network.ApiErrorMapper
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.longOrNull
import zw.co.intuitone.pos.data.remote.dto.PosComboWriteRequest
import java.math.BigDecimal

class ComboEditorViewModel(
    private val repo: AppRepository,
    private val catalog: CatalogueRepository,
    private val networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * This mirrors the productId in the state and is only set by load.
     */
    var productId: Long = 0
        private set

    /**
     * The editor starts offline and not loaded, so canSave is false until a load succeeds and the
     * monitor reports online.
     */
    private val _uiState = MutableStateFlow(
        ComboEditorUiState(
            productId = 0L,
            online = false,
            product = null,
            components = emptyList(),
            searchQuery = "",
            searchResults = emptyList(),
            saving = false,
            loaded = false,
            message = null,
        )
    )
    val uiState: StateFlow<ComboEditorUiState> = _uiState.asStateFlow()

    init {
        // The online flag follows the monitor for as long as viewModelScope lives; copy leaves the
        // other fields untouched.
        networkMonitor.isOnlineState.onEach { up -> _uiState.update { it.copy(online = up) } }.launchIn(viewModelScope)
    }

    /** The state, under the name the R8 bodies write it by. */
    val state get() = _uiState
    val repository get() = repo

    /** Loads the combo's composition from the back end (combos are edited online only). */
    fun load(id: Long) {
        productId = id
        // Setting loaded to false first disables saving during a reload. Components from an
        // earlier load stay until the new ones arrive.
        _uiState.update { it.copy(productId = id, loaded = false, message = null) }
        viewModelScope.launch {
            // The try expression yields an error text, or null on success.
            val message = try {
                val response = repo.api.getProductCombo(id)
                val payload = response.body()
                when {
                    !response.isSuccessful -> ApiErrorMapper.fromResponse(response).message
                    payload == null -> "Something went wrong. Please try again."
                    !payload.success -> payload.message ?: "Could not load combo composition."
                    else -> {
                        // The first value of the first attribute is the combo's own variation and price.
                        val first = ((payload.attributes.firstOrNull() as? JsonObject)?.get("values") as? JsonArray)?.firstOrNull() as? JsonObject
                        // The product id falls back to the requested id and the type to "combo". A
                        // price such as "12.50" becomes 12.50, while a missing or unparsable price
                        // becomes zero.
                        val product = ComboProduct(
                            payload.productId ?: id, payload.name.orEmpty(), payload.type ?: "combo",
                            (first?.get("variation_id") as? JsonPrimitive)?.longOrNull,
                            (first?.get("price") as? JsonPrimitive)?.contentOrNull?.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                        )
                        val components = payload.components.map {
                            // BigDecimal.valueOf keeps a double's shortest decimal form, so 2.5
                            // stays 2.5. A nameless component with variation 42 shows as
                            // "Component #42".
                            ComboComponent(it.variationId, it.name ?: "Component #${it.variationId}", it.sku, BigDecimal.valueOf(it.price), BigDecimal.valueOf(it.quantity), it.unitId)
                        }
                        // The cache is replaced before the state update. If writing it throws, the
                        // error message is shown and loaded stays false.
                        repo.cache.replaceComponents(id, components.map { it.toCache(id) })
                        _uiState.update { it.copy(product = product, components = components, loaded = true) }
                        null
                    }
                }
            } catch (e: Throwable) {
                ApiErrorMapper.fromThrowable(e).message
            }
            // Only a failure writes a message; a success keeps the null set before the request.
            if (message != null) _uiState.update { it.copy(message = message) }
        }
    }

    /** Searches the cached catalogue for products to add as components. */
    fun onSearchQuery(q: String) {
        _uiState.update { it.copy(searchQuery = q) }
        viewModelScope.launch {
            // A blank query clears the results without searching. Otherwise only the first
            // emission of the match query is taken, capped at 30 rows.
            val found = if (q.isBlank()) emptyList() else catalog.productDao.observeMatches(30, null, q.trim()).first()
            // Results for an outdated query are dropped, so a slow result for "ab" cannot replace
            // results after the user has typed "abc".
            _uiState.update { if (it.searchQuery == q) it.copy(searchResults = found) else it }
        }
    }

    /** Adds one of [product] to the combo, or one more when it is already a component. */
    fun addComponent(product: ProductCacheEntity) {
        _uiState.update { state ->
            val existing = state.components.firstOrNull { it.variationId == product.variationId }
            // Components are merged by variationId: adding a product already present raises its
            // quantity, for example from 2 to 3.
            val components = if (existing != null) state.components.map { if (it === existing) it.copy(quantity = it.quantity + BigDecimal.ONE) else it }
            else state.components + ComboComponent(product.variationId, product.name, product.sku, product.sellPriceIncTax.toBigDecimalOrNull() ?: BigDecimal.ZERO, BigDecimal.ONE, product.unitId)
            // Adding a component also clears the search box and its results.
            state.copy(components = components, searchQuery = "", searchResults = emptyList())
        }
    }

    /** Sets a component's quantity; text that is not a positive number leaves it as it was. */
    fun setQuantity(component: ComboComponent, text: String) {
        // Input such as "0", "-2" or "abc" is ignored, while "1.5" is accepted.
        val quantity = text.trim().toBigDecimalOrNull()?.takeIf { it.signum() > 0 } ?: return
        _uiState.update { state -> state.copy(components = state.components.map { if (it.variationId == component.variationId) it.copy(quantity = quantity) else it }) }
    }

    fun removeComponent(component: ComboComponent) {
        // This removes every component with the same variationId.
        _uiState.update { state -> state.copy(components = state.components.filterNot { it.variationId == component.variationId }) }
    }

    /** Sends the whole composition; it replaces the one the back end holds, then the cache. */
    fun save() {
        // This snapshot supplies both the request and the later cache write, so edits made during
        // the save are neither sent nor cached.
        val state = _uiState.value
        if (!state.canSave) return
        // Setting saving to true makes canSave false, so a second tap returns early at the guard
        // above.
        _uiState.update { it.copy(saving = true, message = null) }
        viewModelScope.launch {
            val request = PosComboWriteRequest(
                state.productId,
                state.components.map {
                    // Each component is sent as variation_id, quantity as a JSON number, and
                    // unit_id.
                    JsonObject(mapOf("variation_id" to JsonPrimitive(it.variationId), "quantity" to JsonPrimitive(it.quantity), "unit_id" to JsonPrimitive(it.unitId)))
                },
            )
            val message = try {
                val response = repo.api.createProductCombo(state.productId, request)
                val body = response.body()
                when {
                    !response.isSuccessful -> ApiErrorMapper.fromResponse(response).message
                    // A missing body and a body with success false are both treated as failure,
                    // using the body's message when there is one.
                    body == null || !body.success -> body?.message ?: "Could not save combo composition."
                    else -> {
                        // The cache is updated only after the back end accepts the list.
                        repo.cache.replaceComponents(state.productId, state.components.map { it.toCache(state.productId) })
                        "Combo saved."
                    }
                }
            } catch (e: Throwable) {
                ApiErrorMapper.fromThrowable(e).message
            }
            // saving is reset on every path, including exceptions, and the result text is shown
            // either way.
            _uiState.update { it.copy(saving = false, message = message) }
        }
    }

    /**
     * toPlainString avoids exponent notation, so a quantity of 1E+1 is stored as "10".
     */
    private fun ComboComponent.toCache(comboId: Long) = ComboComponentCacheEntity(comboId, variationId, quantity.toPlainString(), unitId, name, sku)
}
