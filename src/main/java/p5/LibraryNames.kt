// Names the compiled build gave to Navigation classes (androidx.navigation), pointed at the real
// classes.
@file:Suppress("ClassName", "unused")

package p5

import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.PopUpToBuilder

typealias e_2 = NavBackStackEntry
typealias y_2 = NavHostController
typealias t_2 = NavDestination
typealias c0_2 = NavOptionsBuilder
typealias g0_2 = PopUpToBuilder

/** NavController's compiled statics: b = navigate(route) with default options */
object k_2 {
    @JvmStatic
    fun b(navController: NavController, route: String) = navController.navigate(route)
}
