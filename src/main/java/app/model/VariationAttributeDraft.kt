package app.model

/** Draft variation attribute (e.g. Size) with the values entered for it. */
data class VariationAttributeDraft(
    val name: String,
    val variationTemplateId: Long? = null,
    val values: List<VariationValueDraft>,
)
