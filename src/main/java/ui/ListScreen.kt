package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.checkout.CartViewModel
import app.runtime.composeIn
import app.ui2.CartScreen

/** The cart route's screen ([CartScreen]) in the compiled form its route content calls it. */
object ListScreen {
    /** [viewModel] null takes the route's own view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, onCheckout: () -> Unit, viewModel: CartViewModel?, composer: Composer, changed: Int) {
        composeIn(composer, changed) {
            if (viewModel == null) CartScreen(onBack, onCheckout) else CartScreen(onBack, onCheckout, viewModel)
        }
    }
}
