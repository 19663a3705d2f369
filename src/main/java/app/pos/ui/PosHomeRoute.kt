/*
 * Renders the post-sale route. The nav graph calls the four-argument invoke, which casts its
 * untyped scope and entry and passes them, with the composer and changed flags, through composeIn
 * into the typed composable extension. That composable reads the StateHolder's current value and
 * shows one of two things. With no value it shows a centred completion message. Otherwise it shows
 * a receipt screen whose events go to a SwitchedAction built from index 11, the same holder and
 * the NavHostController.
 */
package app.pos.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.checkout2.SwitchedAction
import app.runtime.composeIn
import app.sync.StateHolder
import app.ui2.ReceiptUi

/** Satış sonrası route içeriği. */
class PosHomeRoute(
    val homeRepository: StateHolder,
    val viewModel: NavHostController,
) : Function4<Any?, Any?, Composer, Int, Unit> {

    /**
     * Durum null ise "Sale completed." metnini, değilse [ReceiptUi.ReceiptScreen]'i gösterir.
     */
    @Composable
    operator fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // The value is collected only while the lifecycle is at least STARTED, and each new value
        // triggers recomposition, which swaps between the two branches.
        val order = homeRepository.current.collectAsStateWithLifecycle().value
        if (order == null) {
            Column(
                modifier = Modifier.fillMaxSize().padding(24.dp),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    "Sale completed.",
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        } else {
            ReceiptUi.ReceiptScreen(
                receipt = order,
                onEvent = SwitchedAction(11, homeRepository, viewModel),
            )
        }
    }

    /** The route's content as the nav graph calls it (its AnimatedContentScope, entry, composer, changed). */
    override fun invoke(scope: Any?, entry: Any?, composer: Composer, changed: Int) {
        // The casts throw ClassCastException if the graph passes anything other than an
        // AnimatedContentScope and a NavBackStackEntry.
        composeIn(composer, changed) { (scope as AnimatedContentScope).invoke(entry as NavBackStackEntry) }
    }
}
