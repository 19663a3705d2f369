// Names the compiled build gave to navigation-compose classes (androidx.navigation.compose),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package q5

import androidx.compose.runtime.State
import androidx.navigation.compose.ComposeNavigator

/** isPop: whether the navigator's last change popped the back stack */
val ComposeNavigator.c: State<Boolean> get() = NavigatorInternals.isPop(this)
