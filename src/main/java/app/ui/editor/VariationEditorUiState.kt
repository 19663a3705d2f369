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

    companion object {
        /**
         * The data-class copy in its compiled default-argument form, as the Java editor actions call
         * it: each set bit of [mask] keeps that field (in declaration order) from [state].
         */
        @JvmStatic
        fun copy(
            state: VariationEditorUiState, productId: Long, online: Boolean, product: VariationProduct?,
            attributes: List<VariationAttributeDraft>, saving: Boolean, message: String?, loaded: Boolean, mask: Int,
        ) = VariationEditorUiState(
            if (mask and 1 != 0) state.productId else productId,
            if (mask and 2 != 0) state.online else online,
            if (mask and 4 != 0) state.product else product,
            if (mask and 8 != 0) state.attributes else attributes,
            if (mask and 16 != 0) state.saving else saving,
            if (mask and 32 != 0) state.message else message,
            if (mask and 64 != 0) state.loaded else loaded,
        )
    }
}
