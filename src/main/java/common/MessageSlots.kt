// The empty and loading messages of the form slots (app.forms.ScreenSlotContent), in the compiled
// form it calls them by: the text, then the composer and its changed flags.
package common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** [text] as the muted empty-list message (app.ui2.showMessage). */
object EmptyMessage {
    @JvmStatic
    fun show(text: String, composer: Composer, changed: Int) = compose(composer, changed) { app.ui2.showMessage(text) }
}

/** A spinner with [text] below it (app.ui2.LoadingText). */
object LoadingMessage {
    @JvmStatic
    fun show(text: String, composer: Composer, changed: Int) = compose(composer, changed) { app.ui2.LoadingText(text) }
}

@Suppress("UNCHECKED_CAST")
private fun compose(composer: Composer, changed: Int, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit)(composer, changed)
}
