/*
 * Supplies the label content for dialog buttons inside a row. kind picks the text: 0 is OK, 1 is
 * SAVE, 2 is UPDATE, and any other value is REMOVE FROM RECEIPT. Only kinds 2 and 3 pass a colour
 * and an extra style value.
 */
package app.checkout

import app.forms.AppColors
import androidx.compose.foundation.layout.RowScope
import compose.ui.lambdas.w7
import androidx.compose.runtime.Composer
import w1.B
import w1.R

class DialogButtonContent(val kind: Int) : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        // Nothing changed and the composer may skip: leave the group as it is.
        if ((changed and 0x11) == 16 && composer.B()) {
            composer.R()
            return
        }
        when (kind) {
            0 -> w7.b("OK", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            1 -> w7.b("SAVE", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 6, 0, 131070)
            // Kind 2 takes AppColors.accent, while the remove label takes p2.q_2.d instead.
            2 -> w7.b("UPDATE", null, AppColors.accent, 0L, v3.k_2.O, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034)
            else -> w7.b("REMOVE FROM RECEIPT", null, p2.q_2.d, 0L, v3.k_2.O, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 196998, 0, 131034)
        }
    }

    /**
     * One shared, stateless instance per kind, so callers can pass the same object on every
     * recomposition.
     */
    companion object {
        val OkButton = DialogButtonContent(0)
        val SaveButton = DialogButtonContent(1)
        val UpdateButton = DialogButtonContent(2)
        val RemoveButton = DialogButtonContent(3)
    }
}
