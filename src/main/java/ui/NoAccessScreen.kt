package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.pos.ui.ActionButtonContent2
import app.ui2.ScreenScaffold

/** What a route shows to a role that lacks it: the lock notice, with back. */
object NoAccessScreen {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            ScreenScaffold(title = "", onBack = onBack) {
                // ActionButtonContent2's variant 7 draws the lock icon, title and explanation.
                (ActionButtonContent2(7) as (Any?, Composer, Int) -> Unit).invoke(Modifier, currentComposer, 0)
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
