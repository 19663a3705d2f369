package pages

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.camera.ScanScreen
import events.EventBusViewModel

/** The scan route's screen ([ScanScreen]) in the compiled form its route content calls it. */
object BackScreen {
    /** [viewModel] null takes the route's own view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, viewModel: EventBusViewModel?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            if (viewModel == null) ScanScreen(onBack) else ScanScreen(onBack, viewModel)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
