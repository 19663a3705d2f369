/*
 * Supplies the content of a button row as a reusable composable lambda: each of the two shared
 * instances fixes a label, kind 0 showing "GOT IT" and any other kind "GO TO BACK OFFICE", drawn
 * as Text in the app's button text color.
 */
package app.buttons

import androidx.compose.foundation.layout.RowScope
import compose.ui.lambdas.Text
import app.theme.AppColors
import androidx.compose.runtime.Composer
import w1.isSkipping

class TextButtonContent private constructor(private val kind: Int) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(p1: RowScope, p2: Composer, p3: Int) {
        if ((p3 and 0x11) == 16 && p2.isSkipping()) {
            p2.skipToGroupEnd()
        } else {
            val label = when (kind) {
                0 -> "GOT IT"
                else -> "GO TO BACK OFFICE"
            }
            Text(
                label, null, AppColors.buttonText, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, p2,
                390, 0, 131066,
            )
        }
    }

    companion object {
        val gotIt = TextButtonContent(0)

        val goToBackOffice = TextButtonContent(1)
    }
}
