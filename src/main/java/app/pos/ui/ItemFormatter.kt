package app.pos.ui

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import app.diagnostics.DiagnosticsScreen
import app.runtime.composeIn

/** Route content that needs no nav controller of its own. */
object ItemFormatter {
    // In the compiled form (entry, composer, changed) the composable lambda calls its block in.
    @Suppress("UNCHECKED_CAST")
    private val diagnostics: (NavBackStackEntry, Composer, Int) -> Unit = { _, composer, changed ->
        composeIn(composer, changed) {
            // Back goes through the activity's back dispatcher, which the nav host pops.
            val owner = LocalOnBackPressedDispatcherOwner.current
            DiagnosticsScreen(onBack = { owner?.onBackPressedDispatcher?.onBackPressed() })
        }
    }

    /** The diagnostics route's content. */
    @JvmField
    val ItemFormatter_default = app.lambda.h(1549730283, diagnostics, true)
}
