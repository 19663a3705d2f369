package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.checkout2.CheckoutViewModel
import app.runtime.composeIn
import app.ui2.showPaymentScreen

/** The checkout route's screen ([showPaymentScreen]) in the compiled form its route content calls it. */
object FormScreen {
    /** [viewModel] null takes the route's own view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(onBack: () -> Unit, onCompleted: () -> Unit, viewModel: CheckoutViewModel?, composer: Composer, changed: Int) {
        composeIn(composer, changed) {
            if (viewModel == null) showPaymentScreen(onBack, onCompleted) else showPaymentScreen(onBack, onCompleted, viewModel)
        }
    }
}
