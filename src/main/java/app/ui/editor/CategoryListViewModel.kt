/*
 * Loads and saves the variation tree of one product directly through the back-end API and exposes
 * it as VariationEditorUiState. load fetches the JSON, maps attributes and values into drafts, and
 * stores them. save sends the current attributes back. Both methods report failures through the
 * state's message. A collector started in init keeps the online flag in step with
 * NetworkStatusMonitor.
 */
package app.ui.editor

import androidx.lifecycle.ViewModel
import app.network.NetworkStatusMonitor
import app.sync.ApiHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import zw.co.intuitone.pos.core.session.SessionStore
import androidx.lifecycle.viewModelScope
import app.model.VariationAttributeDraft
import app.model.VariationProduct
import app.model.VariationValueDraft
import app.network.ApiErrorMapper
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import zw.co.intuitone.pos.data.remote.dto.PosVariationAttributeWriteDto
import zw.co.intuitone.pos.data.remote.dto.PosVariationValueWriteDto
import zw.co.intuitone.pos.data.remote.dto.PosVariationWriteRequest

class CategoryListViewModel(
    private val repo: ApiHolder,
    session: SessionStore,
    private val networkMonitor: NetworkStatusMonitor,
) : ViewModel() {

    /**
     * state is the writable flow. uiState is the read-only view of the same flow.
     */
    @JvmField val state = MutableStateFlow(VariationEditorUiState(0L, false, null, emptyList(), false, null, false))
    val uiState: StateFlow<VariationEditorUiState> = state.asStateFlow()

    /**
     * Holds the product id of the most recent load call.
     */
    var lastSelectedId: Long = 0

    init {
        // The collector lives as long as viewModelScope, so online tracks every change until the
        // view model is cleared.
        networkMonitor.isOnlineState.onEach { up -> state.update { it.copy(online = up) } }.launchIn(viewModelScope)
    }

    /**
     * Loads the product's variation tree from the back end; variations are edited online only, so
     * nothing is read from the device's cache.
     */
    fun load(productId: Long) {
        lastSelectedId = productId
        // Clearing loaded and message before the request stops the previous product's result from
        // showing while the new one loads.
        state.update { it.copy(productId = productId, loaded = false, message = null) }
        viewModelScope.launch {
            // message is null on success and holds error text otherwise, so every failure path
            // reaches the single update at the end.
            val message = try {
                val response = repo.api.getProductVariations(productId)
                val body = response.body()
                when {
                    // The checks run in this order: HTTP failure, then a missing body, then
                    // success = false with a fallback text.
                    !response.isSuccessful -> ApiErrorMapper.fromResponse(response).message
                    body == null -> "Something went wrong. Please try again."
                    !body.success -> body.message ?: "Could not load variations."
                    else -> {
                        // Non-object entries are dropped. For example,
                        // {"name":"Size","values":[{"value":"L","price":"12.50"}]} becomes
                        // attribute "Size" with value "L", price 12.50 and subSku null. A price
                        // that is not numeric becomes null.
                        val attributes = body.attributes.mapNotNull { it as? JsonObject }.map { attribute ->
                            VariationAttributeDraft(
                                name = attribute.text("attribute") ?: attribute.text("name").orEmpty(),
                                values = (attribute["values"] as? JsonArray).orEmpty().mapNotNull { it as? JsonObject }.map { value ->
                                    VariationValueDraft(
                                        value = value.text("value").orEmpty(), subSku = value.text("sub_sku"),
                                        sellPriceIncTax = value.text("price")?.toBigDecimalOrNull(),
                                    )
                                },
                            )
                        }
                        // type defaults to "single" when absent, and the product starts with an
                        // empty variation list.
                        val product = VariationProduct(productId, body.name.orEmpty(), body.type ?: "single", body.hasVariations, ArrayList())
                        // If load was called again for another product meanwhile, this stale
                        // result is discarded.
                        state.update { if (it.productId != productId) it else it.copy(product = product, attributes = attributes, loaded = true) }
                        null
                    }
                }
            } catch (e: Throwable) {
                ApiErrorMapper.fromThrowable(e).message
            }
            // The same productId guard keeps a late error from overwriting a newer product's
            // state.
            if (message != null) state.update { if (it.productId != productId) it else it.copy(loaded = false, message = message) }
        }
    }

    /** Sends the whole tree; it replaces the one the back end holds (online only, nothing is queued). */
    fun save() {
        // The state is captured before launching, so edits made while the request runs are not
        // sent.
        val current = state.value
        // save returns silently unless hasPricedVariant holds.
        if (!current.hasPricedVariant) return
        state.update { it.copy(saving = true, message = null) }
        viewModelScope.launch {
            // Attribute names and values are trimmed, and the BigDecimal price is converted to
            // Double for the request.
            val request = PosVariationWriteRequest(current.productId, variations = current.attributes.map { attribute ->
                PosVariationAttributeWriteDto(attribute.name.trim(), attribute.variationTemplateId, attribute.values.map { value ->
                    PosVariationValueWriteDto(value.value.trim(), value.subSku, sellPriceIncTax = value.sellPriceIncTax?.toDouble())
                })
            })
            val message = try {
                val response = repo.api.createProductVariation(current.productId, request)
                val body = response.body()
                when {
                    !response.isSuccessful -> ApiErrorMapper.fromResponse(response).message
                    // A missing body or success = false uses the body's message when present,
                    // otherwise the fallback text.
                    body == null || !body.success -> body?.message ?: "Could not save the variations."
                    else -> "Variations saved."
                }
            } catch (e: Throwable) {
                ApiErrorMapper.fromThrowable(e).message
            }
            // saving is cleared on every outcome, including errors and exceptions.
            state.update { it.copy(saving = false, message = message) }
        }
    }

    /**
     * Returns null when the key is absent, when the value is not a primitive, or when it is JSON
     * null.
     */
    private fun JsonObject.text(key: String) = (this[key] as? JsonPrimitive)?.contentOrNull
}
