/*
 * Row content that draws an "Exit" label in the palette's text color. It skips when bit 0x10 of
 * changed is set, bit 0x01 is clear, and the composer is skipping. A null composer throws.
 */
package fe

import androidx.compose.foundation.layout.RowScope
import p2.Palette
import compose.ui.lambdas.AppText
import androidx.compose.runtime.Composer

object ExitButton : Function3<RowScope, Composer?, Int, Unit> {
    override fun invoke(scope: RowScope, composer: Composer?, changed: Int) {
        if ((changed and 0x11) == 16 && composer!!.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppText.render(
                "Exit", null, Palette.textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                composer!!, 390, 0, 131066
            )
        }
    }
}
