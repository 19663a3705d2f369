/*
 * Renders a button label that embeds a count, as a three-argument composable lambda over a row
 * scope, a Composer and a changed mask. It skips when the mask and composer allow; otherwise it
 * draws the label in a strong weight.
 */
package app.forms

import fonts.Weights
import material.TextWidget
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import support.Strings
import w1.isSkipping

class ViewListButtonContent(@JvmField val count: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        val rowScope = scope as RowScope
        val uiComposer = composer as Composer
        val intValue = (changed as Number).toInt()
        // Skip when the inputs are unchanged and the composer allows skipping.
        if ((intValue and 0x11) == 16 && uiComposer.isSkipping()) {
            uiComposer.skipToGroupEnd()
        } else {
            // The label comes from Strings.concat with count and the two fixed pieces, so each
            // instance's text follows its own count.
            TextWidget.show(
                Strings.concat(count, "VIEW LIST (", ")"), null, 0L, 0L, Weights.strong, 0L, null, null, 0L, 0,
                false, 0, 0, null, uiComposer, 196608, 0, 131038,
            )
        }
        return Unit
    }
}
