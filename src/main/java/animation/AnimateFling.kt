/*
 * Animates a float from zero to the start offset's axis value, feeding every frame into FlingStep.
 */
package animation

import kotlin.jvm.internal.Ref
import app.state.AnimationRunner
import app.state.FloatAnimations

suspend fun FlingScrollerScope.animateFling(
    owner: FlingScroller,
    startOffset: Long,
    totalDelta: Ref.FloatRef
) {
    val startValue = owner.toAxisValue(startOffset)
    // FlingStep adds each frame's consumed amount to totalDelta.
    AnimationRunner.animate(
        initialValue = 0f,
        targetValue = startValue,
        initialVelocity = 0f,
        animationSpec = FloatAnimations.defaultSpec(7, null),
        block = FlingStep(totalDelta, owner, this)
    )
}
