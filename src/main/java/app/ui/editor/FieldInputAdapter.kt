package app.ui.editor

import app.ui.editor.VariationValueField as EditField

/** Routes a text field's edits to the callback, tagged with its [EditField]; price input keeps only digits and dots. */
internal class FieldInputAdapter(
    private val callback: (EditField, String) -> Unit,
    private val kind: Int,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // Any kind other than 0 and 1 routes to SubSku.
        when (kind) {
            0 -> callback(EditField.VALUE, p1)
            1 -> {
                val price = buildString {
                    // Only non-digits other than dots are dropped, so "$12,50" becomes "1250" and
                    // "1.2.3" passes unchanged.
                    for (character in p1) if (character.isDigit() || character == '.') append(character)
                }
                callback(EditField.PRICE, price)
            }
            else -> callback(EditField.SUB_SKU, p1)
        }
    }
}
