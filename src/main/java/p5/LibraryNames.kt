// Names the compiled build gave to Navigation classes (androidx.navigation), pointed at the real
// classes.
@file:Suppress("ClassName", "unused")

package p5

import androidx.navigation.NavController
import androidx.navigation.NavOptionsBuilder

/** NavController's compiled statics: b = navigate(route) with default options */
object k_2 {
    @JvmStatic
    fun b(navController: NavController, route: String) = navController.navigate(route)
}

// NavOptionsBuilder's state under its compiled names (a = its NavOptions.Builder, d = popUpToId,
// f = inclusive, g = saveState) and a = anim.
val NavOptionsBuilder.a: androidx.navigation.NavOptions.Builder get() = NavOptionsInternals.builder(this)
@Suppress("UNCHECKED_CAST")
fun NavOptionsBuilder.a(block: Function1<*, *>) = anim(block as (androidx.navigation.AnimBuilder) -> Unit)
var NavOptionsBuilder.d: Int
    get() = popUpToId
    set(value) = NavOptionsInternals.setPopUpToId(this, value)
var NavOptionsBuilder.f: Boolean
    get() = NavOptionsInternals.get(this, "inclusive") as Boolean
    set(value) = NavOptionsInternals.set(this, "inclusive", value)
var NavOptionsBuilder.g: Boolean
    get() = NavOptionsInternals.get(this, "saveState") as Boolean
    set(value) = NavOptionsInternals.set(this, "saveState", value)

// NavOptions.Builder's animations under their compiled names (g = enterAnim, h = exitAnim).
var androidx.navigation.NavOptions.Builder.g: Int
    get() = NavOptionsInternals.get(this, "enterAnim") as Int
    set(value) { setEnterAnim(value) }
var androidx.navigation.NavOptions.Builder.h: Int
    get() = NavOptionsInternals.get(this, "exitAnim") as Int
    set(value) { setExitAnim(value) }

/** NavController.navigate(route, builder) */
fun NavController.a(route: String, builder: Function1<*, *>) {
    @Suppress("UNCHECKED_CAST")
    navigate(route, builder as (NavOptionsBuilder) -> Unit)
}
