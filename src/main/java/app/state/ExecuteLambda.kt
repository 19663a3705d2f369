package app.state

import java.util.concurrent.CancellationException

/**
 * Builds the job that runs [motion] on [animator] from [startTimeNanos]; a frame whose value
 * leaves the animator's bounds is clamped and cancels the run.
 */
fun clampedRun(
    animator: AnimatedValue,
    initialVelocity: Any?,
    motion: Motion,
    startTimeNanos: Long,
): suspend () -> MotionResult = {
    try {
        animator.state.velocity = animator.converter.toVector(initialVelocity)
        animator.targetState.value = motion.targetValue
        animator.runningState.value = true
        val current = animator.state
        // Copy of the current state with no finish time yet
        val endState = MotionState(
            current.converter,
            current.valueState.value,
            copyVector(current.velocity),
            current.lastFrameNanos,
            Long.MIN_VALUE,
            current.running,
        )
        var boundReached = false
        runMotion(endState, motion, startTimeNanos) { frame ->
            syncFrame(frame, animator.state)
            val clamped = animator.clamp(frame.valueState.value)
            // A changed value means the frame left the bounds; both states take the clamped value
            // so the result reports it.
            if (clamped != frame.valueState.value) {
                animator.state.valueState.value = clamped
                endState.valueState.value = clamped
                // Stops the run at the bound; the flag records why it ended.
                frame.cancel()
                boundReached = true
            }
        }
        val reason = if (boundReached) EndReason.BoundReached else EndReason.Finished
        animator.finish()
        MotionResult(endState, reason)
    } catch (e: CancellationException) {
        // Cancellation also finishes the animator, then rethrows so callers still see it.
        animator.finish()
        throw e
    }
}
