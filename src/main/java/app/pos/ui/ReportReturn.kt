package app.pos.ui

import androidx.navigation.NavHostController

/** Back from a report, shift, loyalty or credit route ([index] names the route) to the screen that opened it. */
class ReportReturn(private val navController: NavHostController, private val index: Int) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
