package app.pos.ui

import androidx.navigation.NavOptionsBuilder

/** How the cart opens from an estimate: above the till, with what was open between dropped. */
object CartNavOptions : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.popUpTo("pos_home")
    }
}
