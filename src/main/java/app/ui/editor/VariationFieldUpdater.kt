/*
 * Replaces one field of one value inside the attribute at the fixed attributeIndex. It rebuilds
 * the attribute and value lists as copies and writes a fresh state.
 */
package app.ui.editor

// Mutates one variation value's field in the editor.
class VariationFieldUpdater(
    private val owner: CategoryListViewModel,
    private val attributeIndex: Int,
) : (Int, VariationValueField, String) -> Unit {
    /**
     * ai selects the value within the attribute; an index out of range throws.
     */
    override fun invoke(ai: Int, field: VariationValueField, v: String) {
        val s = owner.state.value
        val attrs = s.attributes.toMutableList()
        val a = attrs[attributeIndex]
        val vals = a.values.toMutableList()
        vals[ai] = when (field) {
            VariationValueField.VALUE -> vals[ai].copy(value = v)
            // Text that does not parse, such as "" or "1,5", becomes a null price.
            VariationValueField.PRICE -> vals[ai].copy(sellPriceIncTax = v.toBigDecimalOrNull())
            // A blank sub-SKU is stored as null.
            VariationValueField.SUB_SKU -> vals[ai].copy(subSku = v.ifBlank { null })
        }
        attrs[attributeIndex] = a.copy(values = vals)
        owner.state.value = s.copy(attributes = attrs)
    }
}
