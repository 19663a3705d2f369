/*
 * Compose body lambda that draws one of three contents, chosen by kind: 0 shows value as a padded
 * medium label, 1 shows an ItemEvent's kind text centred in a padded box, and any other kind shows
 * a question built from a CustomerOrderRow's ref. flag turns the text red in the first two cases
 * and picks the question's wording in the third. Each branch skips its work when changed reports
 * no new input and the composer is skipping.
 */
package app.inventory

import app.forms.AppColors
import app.sales.CustomerOrderRow
import app.ui.reports.ItemEvent
import compose.ui.lambdas.AppText
import compose.ui.lambdas.AppThemeLocals
import androidx.compose.material3.Typography
import androidx.compose.ui.graphics.Color
import helpers.ObjectHelper
import layout.BoxPolicies
import node.NodeOps
import androidx.compose.runtime.Composer
import runtime.Updater
import shared.InlineHelpers
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ui.ModifierMaterializer
import w1.end

/** Composable body picked by [kind]: a padded label, a boxed event label,
 *  or an order confirmation prompt. */
class InventoryLambda(
    private val kind: Int,
    private val value: Any?,
    private val flag: Boolean,
) : Function2<Composer, Int, Unit> {

    /**
     * Builds the boxed-label case, kind 1, from an ItemEvent.
     */
    constructor(kind: ItemEvent, showAmounts: Boolean) : this(1, kind, showAmounts)

    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                // With bit 0 clear and bit 1 set in changed, the group may be skipped if the
                // composer also allows it.
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.l(Modifier.empty, 18f, 9f)
                    val style = (composer.consume(AppThemeLocals.typography) as Typography).labelMedium
                    AppText(
                        value as String,
                        modifier,
                        if (flag) Color.Red else AppColors.text,
                        0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                        style,
                        composer, 48, 0, 65528)
                }
            }

            1 -> {
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val modifier = androidx.compose.foundation.layout.a_2.l(Modifier.empty, 10f, 10f)
                    val item = value as ItemEvent
                    // Inlined box layout: measure policy, node creation and node updates.
                    val measurePolicy = BoxPolicies.measurePolicy(Alignment.Center, false)
                    // The key hash, the composition local map and the materialized modifier are
                    // read before the node starts, so they can be written into it below.
                    val keyHash = composer.compoundKeyHash
                    val locals = composer.currentCompositionLocalMap
                    val materialized = ModifierMaterializer.materialize(modifier, composer)
                    val factory = NodeOps.constructor
                    composer.startReusableNode()
                    // A new layout node is created only while the composer is inserting; otherwise
                    // the existing node is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater.set(measurePolicy, NodeOps.setMeasurePolicy, composer)
                    Updater.set(locals, NodeOps.setLocals, composer)
                    val setKeyHash = NodeOps.setKeyHash
                    // The key hash is written only on first insert or when the remembered value
                    // differs from the current hash.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        InlineHelpers.updateKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    Updater.set(materialized, NodeOps.setModifier, composer)
                    val text = item.kind
                    val style = (composer.consume(AppThemeLocals.typography) as Typography).bodyLarge
                    AppText(
                        text,
                        null,
                        if (flag) Color.Red else AppColors.text,
                        0L, null, 0L, null, null, 0L, 0, false, 1, 0,
                        style,
                        composer, 0, 3072, 57338)
                    composer.end(true)
                }
            }

            else -> {
                // The cast runs before the skip check, so a value that is not a CustomerOrderRow
                // throws even when the group would have been skipped.
                val row = value as CustomerOrderRow
                if ((changed and 3) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // flag true gives the "Customer collected " wording and false gives the
                    // "Cancel " wording, each passed with row.ref and "?" to ObjectHelper.concat.
                    val verb = if (flag) "Customer collected " else "Cancel "
                    AppText(
                        ObjectHelper.concat(verb, row.ref, "?"),
                        null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070)
                }
            }
        }
    }
}
