// Names the compiled build gave to navigation-compose classes (androidx.navigation.compose),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package q5

import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.DialogNavigator

/** isPop: whether the navigator's last change popped the back stack */
val ComposeNavigator.c: State<Boolean> get() = NavigatorInternals.isPop(this)

/** DialogNavigator.popBackStack(popUpTo, savedState) */
fun DialogNavigator.e(popUpTo: NavBackStackEntry, savedState: Boolean) = popBackStack(popUpTo, savedState)
