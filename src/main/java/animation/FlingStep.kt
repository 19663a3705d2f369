/*
 * Applies one fling animation frame by dispatching the part of the value not yet consumed.
 */
package animation

import kotlin.jvm.internal.Ref

class FlingStep(
    val accumulated: Ref.FloatRef,
    val owner: FlingScroller,
    val scope: FlingScrollerScope
) : Function2<Float, Float, Unit> {
    override fun invoke(value: Float, velocity: Float) {
        val unconsumed = owner.toAxisOffset(owner.adjustDirection(value - accumulated.element))
        val dispatched = FlingScroller.dispatchScroll(scope.scroller, scope.scroller.outerScope, unconsumed, 1)
        val consumed = owner.adjustDirection(owner.toAxisValue(dispatched))
        // Only the consumed amount is added. With no direction flip, value 10, accumulated 4 and 5
        // consumed leave 9, so the unconsumed 1 is offered again next frame.
        accumulated.element += consumed
    }
}
