package app.coroutine

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.ui3.MoreVertIcon

/** The fixed contents of the sale detail screen's bar buttons, in their compiled form. */
internal object ReceiptSingletons {
    /** The Return button's label (its row scope, composer, changed). */
    val buttonContent: Function3<Any?, Any?, Any?, Any?> = object : Function3<Any?, Any?, Any?, Any?> {
        override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? = compose(composer) { Text("Return") }
    }

    /** The menu button's icon (composer, changed). */
    val iconContent: Function2<Any?, Any?, Any?> = object : Function2<Any?, Any?, Any?> {
        override fun invoke(composer: Any?, changed: Any?): Any? = compose(composer) { Icon(MoreVertIcon, "More") }
    }

    @Suppress("UNCHECKED_CAST")
    private fun compose(composer: Any?, content: @Composable () -> Unit) {
        (content as (Composer, Int) -> Unit)(composer as Composer, 0)
    }
}
