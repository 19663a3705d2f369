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

/** SuspendAnimationKt: a = animate(initialValue, targetValue, initialVelocity, animationSpec, block) */
object n1_2 {
    @JvmStatic
    suspend fun a(
        initialValue: Float, targetValue: Float, initialVelocity: Float,
        animationSpec: androidx.compose.animation.core.AnimationSpec<*>, block: (Float, Float) -> Unit,
    ) {
        @Suppress("UNCHECKED_CAST")
        androidx.compose.animation.core.animate(
            initialValue, targetValue, initialVelocity,
            animationSpec as androidx.compose.animation.core.AnimationSpec<Float>, block,
        )
    }
}
