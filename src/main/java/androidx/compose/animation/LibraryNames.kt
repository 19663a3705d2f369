// Names the compiled build gave to androidx.compose.animation's file classes, pointed at the real
// functions.
@file:Suppress("ClassName", "unused")

package androidx.compose.animation

/** AnimatedContentKt */
object a_2 {
    /** togetherWith */
    @JvmStatic
    fun c(enter: EnterTransition, exit: ExitTransition): ContentTransform = enter togetherWith exit
}
