package app.ui.editor

import app.model.VariationAttributeDraft
import app.model.VariationProduct
import java.math.BigDecimal

data class VariationEditorUiState(
    val productId: Long,
    val online: Boolean,
    val product: VariationProduct?,
    val attributes: List<VariationAttributeDraft>,
    val saving: Boolean,
    val message: String?,
    val loaded: Boolean,
) {
    // True when a loaded, online, idle variable product has a named attribute
    // holding at least one named value priced at zero or more.
    val hasPricedVariant: Boolean
        get() = !saving && online && loaded &&
            product?.type == "variable" &&
            attributes.any { a ->
                a.name.isNotBlank() && a.values.any {
                    // A missing price never counts, but zero does, so a free variant still
                    // qualifies.
                    it.value.isNotBlank() && (it.sellPriceIncTax?.let { p -> p >= BigDecimal.ZERO } ?: false)
                }
            }
}
