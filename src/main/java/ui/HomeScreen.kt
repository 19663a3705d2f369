package ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.pos.ui.SalesViewModel
import app.runtime.composeIn
import app.update2.UpdatePrompt
import app.ui2.PosScreen
import p5.k_2

/** The POS home route's screen ([PosScreen]) in the compiled form its route content calls it. */
object HomeScreen {
    @JvmStatic
    fun setBoolean(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }

    /**
     * The route content (RouteContent kind 0) passes the cart (NavigateAction 10), the Menu sheet
     * (ScopeAction), the scanner (NavigateAction 11) and the held bills (NavigateAction 12, which no
     * control of this home shows: Open bills is in Manage Sales). The top bar's Reports opens the
     * reports menu; an available app update is offered over the home. [viewModel] null takes the
     * route's own (Hilt) view model.
     */
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @JvmStatic
    fun content(
        onOpenCart: () -> Unit,
        onOpenMenu: () -> Unit,
        onScan: () -> Unit,
        onHeld: () -> Unit,
        viewModel: SalesViewModel?,
        composer: Composer,
        changed: Int,
    ) {
        composeIn(composer, changed) {
            val navController = LocalPosNavController.current
            val onOpenReports = { navController?.let { k_2.b(it, "reports_menu") }; Unit }
            if (viewModel == null) PosScreen(onOpenCart, onOpenMenu, onScan, onOpenReports)
            else PosScreen(onOpenCart, onOpenMenu, onScan, onOpenReports, viewModel)
            UpdatePrompt()
        }
    }
}
