/*
 * Moves a scroll driver toward the target in positionRef while valueRef tracks how far scrolling
 * has got. Each pass of the loop measures the gap. A small gap, or a busy repository, is scrolled
 * in one step, followed by a wait of up to 50 ms for another request. A larger gap gets an
 * immediate jump of one threshold, then a tween over the rest whose frames go through
 * AnimationFrameListener. ScrollFrameAction and awaitNextStep can set the shared flag, which
 * starts another pass; the loop ends when a pass finishes with the flag still false.
 */
package animation

import app.state.AnimatedFloat
import app.state.AnimationRunner
import app.state.EasingCurves
import app.state.FloatAnimations
import numbers.FloatRounding
import kotlin.jvm.internal.Ref

class SmoothScrollLoop(
        private val positionRef: Ref.FloatRef,
        private val valueRef: Ref.ObjectRef<AnimatedFloat>,
        private val stateRef: Ref.ObjectRef<SyncRepository>,
        private val threshold: Float,
        private val driver: DragGestureController,
        private val stepSize: Float,
        private val controller: FlingScroller
) : suspend (ScrollStepScope) -> Unit {
    override suspend fun invoke(scope: ScrollStepScope) {
        // Shared with ScrollFrameAction, which can request another pass of the loop
        val block = Ref.BooleanRef()
        block.element = true
        while (block.element) {
            // Cleared first so that only a new request during this pass repeats the loop.
            block.element = false
            val delta = positionRef.element - valueRef.element.valueState.value
            // While busy, animation is skipped and the whole gap is scrolled at once.
            if (stateRef.element.busy || Math.abs(delta) < threshold) {
                DragGestureController.scrollBy(driver, scope, delta)
                block.element = DragGestureController.awaitNextStep(driver, stateRef, positionRef, controller, valueRef, 50L)
            } else {
                // Move by one threshold step right away, then animate towards the target
                val desiredValue = Math.signum(delta) * threshold
                DragGestureController.scrollBy(driver, scope, desiredValue)
                // Folds the jump into the animated value so the remaining gap and the tween start
                // after it.
                valueRef.element = FloatAnimations.copy(valueRef.element, valueRef.element.valueState.value + desiredValue)
                val remainingDelta = Math.abs(positionRef.element - valueRef.element.valueState.value)
                // Tween duration is the remaining distance divided by stepSize, for example 600 /
                // 10 gives 60.
                val animationDelay = FloatRounding.round(remainingDelta / stepSize)
                // Capped, so 2500 / 10 = 250 becomes 100.
                val delay = if (animationDelay > 100) 100 else animationDelay
                val targetPosition = positionRef.element
                val frameAction = ScrollFrameAction(driver, stateRef, positionRef, controller, block)
                val lastValue = Ref.FloatRef()
                // Seeded with the value after the jump, the starting point handed to the frame
                // listener.
                lastValue.element = valueRef.element.valueState.value
                val animationParams = FloatAnimations.tween(delay, easing = EasingCurves.standard)
                AnimationRunner.animateTo(
                        valueRef.element,
                        targetPosition,
                        animationParams,
                        true,
                        AnimationFrameListener(lastValue, driver, scope, frameAction)
                )
                // If ScrollFrameAction already asked for another pass, the wait is skipped.
                if (!block.element) {
                    // Waits only for what is left of the 50 ms window after the tween duration.
                    block.element = DragGestureController.awaitNextStep(driver, stateRef, positionRef, controller, valueRef, 50 - delay.toLong())
                }
            }
        }
    }
}
