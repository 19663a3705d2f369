// Names the compiled build gave to Compose runtime classes (androidx.compose.runtime), pointed at
// the real classes.
@file:Suppress("unused")

package compose.runtime

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>

/** RecomposeScopeImplKt.updateChangedFlags */
object Updater {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = w1.b_2.w(flags)
}
