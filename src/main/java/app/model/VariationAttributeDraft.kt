package app.model

/** Draft variation attribute (e.g. Size) with the values entered for it. */
data class VariationAttributeDraft(
    val name: String,
    val variationTemplateId: Long? = null,
    val values: List<VariationValueDraft>,
) {
    companion object {
        /**
         * The data-class copy in its compiled default-argument form, as the Java editor actions call
         * it: each set bit of [mask] keeps that field (name, variationTemplateId, values) from
         * [attribute]; the template id is never passed, so it is kept or cleared.
         */
        @JvmStatic
        fun copy(attribute: VariationAttributeDraft, name: String?, values: List<VariationValueDraft>, mask: Int) =
            VariationAttributeDraft(
                if (mask and 1 != 0) attribute.name else name ?: "",
                if (mask and 2 != 0) attribute.variationTemplateId else null,
                if (mask and 4 != 0) attribute.values else values,
            )
    }
}
