package app.pos.ui

import androidx.navigation.NavHostController
import app.ui2.Screens

/**
 * A route screen's callback, by index (one per callback of the routes' screens): most go back to
 * the screen that opened this one; the others open the route the screen leads to.
 */
class ScreenNavAction(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        when (index) {
            // product_add: add a category
            0 -> navController.navigate("product_categories")
            // held: a recalled bill goes back to the till
            2 -> Screens.navigateHome(navController)
            // cart: check out
            11 -> navController.navigate("checkout")
            // checkout: the sale is done, its receipt shows with the till under it
            17 -> navController.navigate("receipt") { popUpTo("pos_home") }
            else -> navController.popBackStack()
        }
    }
}
