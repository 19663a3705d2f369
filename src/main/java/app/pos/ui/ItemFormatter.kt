package app.pos.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.diagnostics.DiagnosticsScreen

/** Route content that needs no nav controller of its own. */
object ItemFormatter {
    private val diagnostics: @Composable (NavBackStackEntry) -> Unit = {
        // Back goes through the activity's back dispatcher, which the nav host pops.
        val owner = LocalOnBackPressedDispatcherOwner.current
        DiagnosticsScreen(onBack = { owner?.onBackPressedDispatcher?.onBackPressed() })
    }

    /** The diagnostics route's content. */
    @JvmField
    val ItemFormatter_default = app.lambda.h(1549730283, diagnostics, true)
}
