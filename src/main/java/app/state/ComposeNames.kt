// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.state


/** Compose helper under a name the compiled build's readers gave it */
object ChangeFlags {
    /** RecomposeScopeImplKt.updateChangedFlags */
    @JvmStatic
    fun update(flags: Int): Int = w1.b_2.w(flags)
}
