/*
 * Builds route bodies from three untyped inputs whose meaning depends on kind. For kind 0 they are
 * a NavHostController, a CoroutineScope and a SheetState, which become four cached callbacks for
 * HomeScreen. Otherwise they are an access check, the route's content and a fallback callback, and
 * the content is shown only when the check returns true. An input of the wrong type for its kind
 * fails at its cast.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.pos.ui

import actions.ScopeAction
import kotlinx.coroutines.CoroutineScope
import ui.HomeScreen
import ui.NoAccessScreen
import w1.W
import w1.L
import w1.h0
import w1.p
import w1.g
import w1.i
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composer

class RouteContent(
    private val source: Any?,
    private val content: Any?,
    private val callback: Any?,
    private val kind: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                val holder = callback as SheetState
                val coroutineScope = content as CoroutineScope
                composer.W(5004770)
                val navController = source as NavHostController
                val changedController = composer.i(navController)
                var function = composer.L()
                val empty = w1.l_2.a
                // Like every callback here, this NavigateAction is rebuilt only when i reports the
                // controller as changed or L returns w1.l_2.a.
                if (changedController || function == empty) {
                    function = NavigateAction(navController, 10)
                    composer.h0(function)
                }
                val function1 = function as () -> Unit
                composer.p(false)
                composer.W(-1633490746)
                // Because or does not short-circuit, both i on the scope and g on the sheet run on
                // every pass. The ScopeAction is rebuilt when either reports a change.
                val changedScope = composer.i(coroutineScope) or composer.g(holder)
                var function2 = composer.L()
                if (changedScope || function2 == empty) {
                    function2 = ScopeAction(10, coroutineScope, holder)
                    composer.h0(function2)
                }
                val function3 = function2 as () -> Unit
                composer.p(false)
                // HomeScreen gets NavigateAction codes 10, 11 and 12 plus the ScopeAction, in that
                // parameter order, each from its own W and p group.
                composer.W(5004770)
                val changedController2 = composer.i(navController)
                var function4 = composer.L()
                if (changedController2 || function4 == empty) {
                    function4 = NavigateAction(navController, 11)
                    composer.h0(function4)
                }
                val function5 = function4 as () -> Unit
                composer.p(false)
                composer.W(5004770)
                val changedController3 = composer.i(navController)
                var function6 = composer.L()
                if (changedController3 || function6 == empty) {
                    function6 = NavigateAction(navController, 12)
                    composer.h0(function6)
                }
                val function7 = function6 as () -> Unit
                composer.p(false)
                HomeScreen.content(function1, function3, function5, function7, null, composer, 0)
            }
            else -> {
                // Show the route only when the access check passes.
                if ((source as Function0<*>).invoke() as Boolean) {
                    // The content gets the entry, the composer and a slice of changed. For changed
                    // = 22 (binary 10110), 22 shr 3 is 2 and 2 and 0xe is 2.
                    composer.W(1979783614)
                    (content as e2.h).invoke(entry, composer, (changed shr 3) and 0xe)
                } else {
                    composer.W(1979784273)
                    NoAccessScreen.content(callback as () -> Unit, composer, 0)
                }
                // Each branch opens its own W group with a distinct key, and this single p(false)
                // closes whichever one was opened.
                composer.p(false)
            }
        }
    }
}
