package zw.co.intuitone.pos

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import app.di.ComposableSingletons

/** Every screen of the app: the app gate, and the POS behind it, in the app's theme. */
@Composable
fun SharedLayout() {
    ComposableSingletons.overlayContent.invoke(currentComposer, 0)
}
