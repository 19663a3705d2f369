/*
 * Measures a single child so that content wider than the incoming constraints is laid out at its
 * full width, then reports a width clipped to the allowed maximum. Placement goes to a
 * ToolbarDraft built from the measure scope, this modifier, the placeable and the clipped width.
 * Equality and hashing cover all four properties.
 */
package app.ui

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints

class HorizontalScrollLayoutModifier(
    val scrollerPosition: LocalReportLambda,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> TextLayoutResult?
) : LayoutMeasure {
    override fun measure(textMeasure: MeasureScope, validCorners: androidx.compose.ui.layout.Measurable, row: Constraints): MeasureResult {
        val incoming = row
        // Lift the width limit when the content is at least as wide as the available space
        val oversize = if (validCorners.maxIntrinsicWidth(row.maxHeight) < row.maxWidth)
            row else row.copy(maxWidth = Int.MAX_VALUE)
        val placeable = validCorners.measure(oversize)
        val wrapped = minOf(placeable.width, incoming.maxWidth)
        return textMeasure.layout(wrapped, placeable.height, ToolbarDraft(textMeasure, this, placeable, wrapped, 1))
    }
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollLayoutModifier) return false
        if (scrollerPosition != other.scrollerPosition) return false
        if (cursorOffset != other.cursorOffset) return false
        if (transformedText != other.transformedText) return false
        // The provider lambda is compared with !=, so two modifiers built with different lambda
        // instances are unequal.
        if (textLayoutResultProvider != other.textLayoutResultProvider) return false
        return true
    }
    override fun hashCode(): Int {
        // Combines the same four fields as equals with a multiplier of 31; a field added to one
        // must be added to the other.
        var result = scrollerPosition.hashCode()
        result = 31 * result + cursorOffset
        result = 31 * result + transformedText.hashCode()
        result = 31 * result + textLayoutResultProvider.hashCode()
        return result
    }
    override fun toString(): String =
        "HorizontalScrollLayoutModifier(scrollerPosition=$scrollerPosition, cursorOffset=$cursorOffset, " +
            "transformedText=$transformedText, textLayoutResultProvider=$textLayoutResultProvider)"
}
