/*
 * Supplies the body of a navigation destination, picking the back, list or form screen by kind and
 * handing it click callbacks bound to the NavHostController. Each callback is kept across passes
 * through the composer. The object returned by L is reused, and a new NavigateAction or
 * RouteCallback is built and stored with h0 only when i reports the controller as changed or L
 * returns w1.l_2.a. Each W(5004770) is closed by p(false) once its callback is resolved, before
 * the screen itself is called.
 */
package app.pos.ui

import pages.BackScreen
import ui.FormScreen
import ui.ListScreen
import w1.W
import w1.L
import w1.h0
import w1.p
import w1.i
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer

class NavRouteContent(
    private val navController: NavHostController,
    private val kind: Int,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                composer.W(5004770)
                val controller = navController
                val changedController = composer.i(controller)
                var function = composer.L()
                // Kind 0 gives BackScreen a single NavigateAction with code 22.
                if (changedController || function == w1.l_2.a) {
                    function = NavigateAction(controller, 22)
                    composer.h0(function)
                }
                val function1 = function as () -> Unit
                composer.p(false)
                BackScreen.content(function1, null, composer, 0)
            }
            1 -> {
                composer.W(5004770)
                val controller = navController
                val changedController = composer.i(controller)
                var function = composer.L()
                val empty = w1.l_2.a
                // ListScreen takes two callbacks, RouteCallback codes 10 and 11. Each is resolved
                // in its own W and p group and stored separately, so rebuilding one leaves the
                // other cached.
                if (changedController || function == empty) {
                    function = RouteCallback(controller, 10)
                    composer.h0(function)
                }
                val function1 = function as () -> Unit
                composer.p(false)
                composer.W(5004770)
                val changedController2 = composer.i(controller)
                var function2 = composer.L()
                if (changedController2 || function2 == empty) {
                    function2 = RouteCallback(controller, 11)
                    composer.h0(function2)
                }
                val function3 = function2 as () -> Unit
                composer.p(false)
                ListScreen.content(function1, function3, null, composer, 0)
            }
            else -> {
                // Any kind other than 0 and 1 renders FormScreen, with RouteCallback codes 16 and
                // 17 built the same way.
                composer.W(5004770)
                val controller = navController
                val changedController = composer.i(controller)
                var function = composer.L()
                val empty = w1.l_2.a
                if (changedController || function == empty) {
                    function = RouteCallback(controller, 16)
                    composer.h0(function)
                }
                val function1 = function as () -> Unit
                composer.p(false)
                composer.W(5004770)
                val changedController2 = composer.i(controller)
                var function2 = composer.L()
                if (changedController2 || function2 == empty) {
                    function2 = RouteCallback(controller, 17)
                    composer.h0(function2)
                }
                val function3 = function2 as () -> Unit
                composer.p(false)
                FormScreen.content(function1, function3, null, composer, 0)
            }
        }
    }
}
