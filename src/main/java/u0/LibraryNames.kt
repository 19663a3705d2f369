// Names the compiled build gave to Compose animation-core classes (androidx.compose.animation.core),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package u0

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.SeekableTransitionState
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.tween

typealias k_2 = AnimationSpec<Any?>
typealias v1_2 = Transition<Any?>
typealias c1_2 = SeekableTransitionState<Any?>

/** AnimationSpecKt */
object e_2 {
    /** tween(durationMillis, delayMillis, easing); mask is the compiled call's $default mask (2 = delay, 4 = easing) */
    @JvmStatic
    fun j(durationMillis: Int, delayMillis: Int, easing: Easing?, mask: Int): FiniteAnimationSpec<Any?> = tween(
        durationMillis,
        if (mask and 2 != 0) 0 else delayMillis,
        if (mask and 4 != 0 || easing == null) FastOutSlowInEasing else easing,
    )
}
