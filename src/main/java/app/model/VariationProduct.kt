package app.model

/** A product together with its variation attributes. */
data class VariationProduct(
    val productId: Long,
    val name: String,
    val type: String,
    val hasVariations: Boolean,
    val attributes: ArrayList<VariationAttribute>,
)
