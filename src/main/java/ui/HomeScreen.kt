package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.pos.ui.SalesViewModel
import app.runtime.composeIn
import app.ui2.PosScreen

/** The POS home route's screen ([PosScreen]) in the compiled form its route content calls it. */
object HomeScreen {
    @JvmStatic
    fun setBoolean(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /** [viewModel] null takes the route's own (Hilt) view model. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun content(
        onOpenCart: () -> Unit,
        onOpenMenu: () -> Unit,
        onOpenProducts: () -> Unit,
        onOpenReports: () -> Unit,
        viewModel: SalesViewModel?,
        composer: Composer,
        changed: Int,
    ) {
        composeIn(composer, changed) {
            if (viewModel == null) PosScreen(onOpenCart, onOpenMenu, onOpenProducts, onOpenReports)
            else PosScreen(onOpenCart, onOpenMenu, onOpenProducts, onOpenReports, viewModel)
        }
    }
}
