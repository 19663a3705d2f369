/*
 * A lazy-list item composable that draws one row per index of items, with the layout chosen by
 * mode. In mode 0 it reads a CartItem and lays out a column with a quantity-times-name line and
 * the line total, which is formatted with the cart state's currency. Every other mode reads a
 * CustomerOrderRow, which may be null, and shows it in a card whose content also receives the cart
 * state. Both branches build a dirty mask from the scope and index before deciding whether to draw
 * or skip.
 */
package fe

import b1.Arrangements
import b1.ColumnPolicies
import app.checkout.CardContent
import app.lambda.ComposableLambdas
import g3.NodeSetters
import i2.Alignments
import i2.ModifierMaterializer
import kotlin.jvm.internal.Lambda
import app.db.Utils
import p2.Palette
import cart.CartItem
import compose.ui.lambdas.AppCardControls
import compose.ui.lambdas.AppText
import app.ui2.SqlHelpers
import app.ui2.TextSizes
import app.sales.CustomerOrderRow
import androidx.compose.runtime.Composer
import w1.NodeUpdates
import w1.ObservableValue
import w1.shouldExecute
import w1.end
import androidx.compose.foundation.lazy.LazyItemScope

/**
 * mode 0 selects cart lines and every other value selects order rows. items must match that
 * element type.
 */
class CartLinesContent(
    val items: List<*>,
    val cartState: ObservableValue,
    val mode: Int
) : Lambda<Unit>(4),
    Function4<LazyItemScope?, Int, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope?, index: Int, composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // Work out which inputs changed so an unchanged row can be skipped.
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    // When bits 6 are already set, the caller has said whether the scope changed,
                    // so no comparison is made.
                    changed
                }
                // Bits 0x30 are the index's slot. With neither bit set, the index is compared: 32
                // marks it changed and 16 marks it unchanged.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                // With changed 0 and both inputs unchanged, dirty becomes 2 or 16, which is 18. 18
                // and 0x93 is 18, not 146, so the second argument is true. It is false only when
                // bits 2, 16 and 128 are set and bit 1 is clear.
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // index must lie within items, and the element must be a CartItem, or this
                    // throws.
                    val item = items[index] as CartItem
                    composer.startReplaceGroup(640507101)
                    val modifier = androidx.compose.foundation.layout.a_2.m(
                        androidx.compose.foundation.layout.c_2.a,
                        0.0f, 6, 1
                    )
                    val measurePolicy = ColumnPolicies.columnPolicy(Arrangements.vertical, Alignments.horizontal, composer, 6)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeSetters.factory
                    composer.startReusableNode()
                    // A new layout node is created while the composer is inserting; otherwise the
                    // existing one is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(measurePolicy, NodeSetters.setMeasurePolicy, composer)
                    NodeUpdates.set(localMap, NodeSetters.setLocalMap, composer)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when the remembered value
                    // differs from it.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        Utils.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    NodeUpdates.set(materialized, NodeSetters.setModifier, composer)
                    // For example, quantity 2 of an item named Tea shows as the formatted 2, a
                    // multiplication sign, then Tea.
                    val label = "${SqlHelpers.formatSymbolString(item.quantity)} \u00d7 ${item.name}"
                    val color = Palette.textColor
                    AppText.render(
                        label, null, color, TextSizes.sp(20), null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 131058
                    )
                    // cartState must hold a CustomerDisplayState, or this cast throws. Its
                    // currency formats the line total.
                    AppText.render(
                        SqlHelpers.formatSymbolAmount(
                            (cartState.value as CustomerDisplayState).currency,
                            item.total
                        ), null, color, TextSizes.sp(20), null, 0L, null, null, 0L, 0,
                        false, 0, 0, null, composer, 3456, 0, 131058
                    )
                    // Closes what was opened above, innermost first: the reusable node, then the
                    // replace group.
                    composer.end(true)
                    composer.end(false)
                } else {
                    // Nothing changed, so the row's earlier output stays in place.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Work out which inputs changed so an unchanged row can be skipped.
                var dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (composer.changed(index)) 32 else 16)
                }
                if (composer.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                    // A null row is passed on to the card content unchanged.
                    val order = items[index] as CustomerOrderRow?
                    composer.startReplaceGroup(1606072295)
                    // The card content lambda is remembered under a fixed key, so the same row and
                    // cart state reuse it.
                    AppCardControls.card(
                        androidx.compose.foundation.layout.c_2.a,
                        null,
                        null,
                        null,
                        ComposableLambdas.rememberLambda(-1360652835, CardContent(24, order, cartState), composer),
                        composer,
                        196614,
                        30
                    )
                    composer.end(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
