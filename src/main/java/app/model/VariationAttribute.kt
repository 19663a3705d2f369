/*
 * Holds one variation attribute with its template, dummy flag and value list.
 */
package app.model

data class VariationAttribute(
    val name: String?,
    val template: String?,
    val isDummy: Boolean,
    val values: ArrayList<VariationValue>,
)
