package pages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.camera.ScanScreen
import app.runtime.composeIn
import events.EventBusViewModel

/** The scan route's screen ([ScanScreen]) in the compiled form its route content calls it. */
object BackScreen {
    /** [viewModel] null takes the route's own view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, viewModel: EventBusViewModel?, composer: Composer, changed: Int) {
        composeIn(composer, changed) {
            if (viewModel == null) ScanScreen(onBack) else ScanScreen(onBack, viewModel)
        }
    }
}
