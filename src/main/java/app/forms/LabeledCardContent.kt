/*
 * Supplies composable content for a labeled field or card, with the shown text and an optional
 * secondary text fixed at construction and the branch chosen by mode. Modes 0 and 1 wrap inner
 * content: they show the secondary text as a muted placeholder while the primary text is empty,
 * then call the inner lambda they were given. Any other mode builds a row node holding an accent
 * bar, a weighted column with a title and optional subtitle, and a trailing arrow glyph. Plain
 * groups are paired with endGroup(false), and nodes started with startNode are paired with
 * endGroup(true).
 */
package app.forms

import androidx.compose.foundation.layout.LayoutWeightElement
import checks.Require
import composing.ComposeHelpers
import graphics.Shapes
import material.TextWidget
import material.TypeScale
import material.TypeScales
import node.NodeOps
import panels.Arrangements
import panels.BlankBox
import androidx.compose.foundation.layout.ColumnScope
import panels.ColumnPolicies
import panels.RowPolicies
import runtime.NodeUpdater
import androidx.compose.runtime.Composer
import ui.Alignments
import ui.EmptyModifier
import ui.Modifiers
import w1.isSkipping
import w1.startGroup
import w1.endGroup

/**
 * primaryText is the current value or title; secondaryText doubles as the placeholder and subtitle
 * and may be null.
 */
class LabeledCardContent(
    @JvmField val mode: Int,
    @JvmField val primaryText: String,
    @JvmField val secondaryText: String?,
) : (Any?, Any?, Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (mode) {
            0 -> {
                val inner = first as (Any?, Any?) -> Any?
                val composer = second as Composer
                val intValue = (third as Number).toInt()
                // When the caller left the 6 bits of the mask unset, this fills them in for the
                // inner lambda: 4 if composer.changed reports it changed, 2 if not. For example,
                // intValue 0 with an unchanged inner gives 2, and intValue 16 gives 18. A mask
                // that already has bits in 6 is used as is.
                val flags = if ((intValue and 6) == 0) intValue or (if (composer.changed(inner)) 4 else 2) else intValue
                // Skips only when flags masked with 0x13 equal 18 and the composer allows it. For
                // example, flags 18 can skip, while flags 2 gives 2 and renders.
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The group brackets the conditional placeholder so its presence can change
                    // between compositions, and it is closed before the inner content runs.
                    composer.startGroup(1454386417)
                    // Placeholder while the field is empty.
                    if (primaryText.length == 0) {
                        // The style comes from the TypeScale read through the TypeScales
                        // composition local, so it follows whichever scale the caller provides.
                        val style = (composer.consume(TypeScales.local) as TypeScale).placeholderStyle
                        val color = Palette.mutedColor
                        TextWidget.show(
                            secondaryText, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                            composer, 384, 0, 65530,
                        )
                    }
                    composer.endGroup(false)
                    // Only the 0xe bits of flags, the ones worked out for inner above, are
                    // forwarded to it.
                    inner.invoke(composer, flags and 0xe)
                }
            }
            // Behaves exactly like mode 0 apart from its group key.
            1 -> {
                val inner = first as (Any?, Any?) -> Any?
                val composer = second as Composer
                val intValue = (third as Number).toInt()
                val flags = if ((intValue and 6) == 0) intValue or (if (composer.changed(inner)) 4 else 2) else intValue
                if ((flags and 0x13) == 18 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startGroup(1002522751)
                    // Only a length of 0 shows the placeholder; a string holding spaces does not.
                    if (primaryText.length == 0) {
                        val style = (composer.consume(TypeScales.local) as TypeScale).placeholderStyle
                        val color = Palette.mutedColor
                        TextWidget.show(
                            secondaryText, null, color, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, style,
                            composer, 384, 0, 65530,
                        )
                    }
                    composer.endGroup(false)
                    inner.invoke(composer, flags and 0xe)
                }
            }
            else -> {
                val column = first as ColumnScope
                val composer = second as Composer
                val intValue = (third as Number).toInt()
                // Uses the same 0x11 versus 16 skip test as the button labels.
                if ((intValue and 0x11) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Row: accent bar, text column, arrow.
                    val rowModifier = androidx.compose.foundation.layout.a_2.l(
                        androidx.compose.foundation.layout.c_2.a,
                        16, 15,
                    )
                    // The measure policy, compound key hash, locals map and materialized modifier
                    // are all gathered before the node starts, because the updaters apply them
                    // right after the node is created or reused.
                    val rowPolicy = RowPolicies.create(Arrangements.rowDefault, Alignments.rowAlignment, composer, 48)
                    val rowKey = composer.compoundKeyHash
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowNodeModifier = Modifiers.materialize(rowModifier, composer)
                    val factory = NodeOps.create
                    // On first insertion the node is created with the factory; on recomposition
                    // the existing node is reused. Both paths then run the same updaters.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeOps.setMeasurePolicy
                    NodeUpdater.update(rowPolicy, setMeasurePolicy, composer)
                    val setLocals = NodeOps.setLocals
                    NodeUpdater.update(rowLocals, setLocals, composer)
                    val setCompositeKey = NodeOps.setCompositeKey
                    // The composite key is rewritten only for a new node or when the remembered
                    // value differs from the current key hash.
                    if (composer.inserting || composer.rememberedValue() != rowKey) {
                        ComposeHelpers.updateKey(rowKey, composer, rowKey, setCompositeKey)
                    }
                    val setModifier = NodeOps.setModifier
                    NodeUpdater.update(rowNodeModifier, setModifier, composer)
                    // The accent bar is a BlankBox filled with Palette.accent in the default
                    // shape, emitted as the row's first child.
                    BlankBox.show(
                        androidx.compose.foundation.a_2.a(
                            androidx.compose.foundation.layout.c_2.n(EmptyModifier.instance, 4, 28),
                            Palette.accent, Shapes.defaultShape,
                        ),
                        composer, 6,
                    )
                    if (!(1.0f > 0.0)) {
                        Require.fail("invalid weight; must be greater than zero")
                    }
                    // LayoutWeightElement with weight 1 and fill true lets the column take the row
                    // width left after the bar and the arrow.
                    val columnModifier = androidx.compose.foundation.layout.a_2.n(
                        LayoutWeightElement(1.0f, true), 14,
                        0.0f, 0.0f, 0.0f, 14,
                    )
                    val columnPolicy = ColumnPolicies.create(Arrangements.columnDefault, Alignments.columnAlignment, composer, 0)
                    val columnKey = composer.compoundKeyHash
                    val columnLocals = composer.currentCompositionLocalMap
                    val columnNodeModifier = Modifiers.materialize(columnModifier, composer)
                    // The column node reuses the row's factory and updater setters, and it nests
                    // inside the row because the row node is still open.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(columnPolicy, setMeasurePolicy, composer)
                    NodeUpdater.update(columnLocals, setLocals, composer)
                    if (composer.inserting || composer.rememberedValue() != columnKey) {
                        ComposeHelpers.updateKey(columnKey, composer, columnKey, setCompositeKey)
                    }
                    NodeUpdater.update(columnNodeModifier, setModifier, composer)
                    val typeScaleLocal = TypeScales.local
                    val titleStyle = (composer.consume(typeScaleLocal) as TypeScale).titleStyle
                    val titleColor = Palette.titleColor
                    val title = primaryText
                    // subtitle stays null unless secondaryText is non-null and not blank. For
                    // example, both null and "  " give no subtitle line.
                    var subtitle: String? = null
                    TextWidget.show(
                        title, null, titleColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, titleStyle,
                        composer, 384, 0, 65530,
                    )
                    val sub = secondaryText
                    if (sub != null && !sub.isBlank()) {
                        subtitle = sub
                    }
                    // The group wraps the optional subtitle so it can appear or disappear without
                    // disturbing the surrounding slots.
                    composer.startGroup(-379901375)
                    if (subtitle != null) {
                        val subtitleStyle = (composer.consume(typeScaleLocal) as TypeScale).subtitleStyle
                        TextWidget.show(
                            subtitle, null, Palette.mutedColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            subtitleStyle, composer, 384, 0, 65530,
                        )
                    }
                    composer.endGroup(false)
                    // This closes the column node; the arrow that follows is therefore a sibling
                    // of the column inside the row.
                    composer.endGroup(true)
                    val arrowStyle = (composer.consume(typeScaleLocal) as TypeScale).arrowStyle
                    // The arrow is a single-character text in Palette.arrowColor using the scale's
                    // arrowStyle.
                    TextWidget.show(
                        "\u203a", null, Palette.arrowColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        arrowStyle, composer, 390, 0, 65530,
                    )
                    // Closes the row node opened before the accent bar.
                    composer.endGroup(true)
                }
            }
        }
        return Unit
    }
}
