package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.checkout.CartViewModel
import app.ui2.CartScreen

/** The cart route's screen ([CartScreen]) in the compiled form its route content calls it. */
object ListScreen {
    /** [viewModel] null takes the route's own view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, onCheckout: () -> Unit, viewModel: CartViewModel?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            if (viewModel == null) CartScreen(onBack, onCheckout) else CartScreen(onBack, onCheckout, viewModel)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
