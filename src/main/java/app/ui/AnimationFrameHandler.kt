/*
 * Bundles three unrelated frame-time callbacks behind one function type, chosen by the constructor
 * used: drawing a path shifted horizontally, placing a child at an animated x position, and
 * stepping a float animation on each frame while reporting how far its value moved. The two
 * payload slots hold different types for each kind and are cast back on every call.
 */
package app.ui

import animation.RestaurantOp
import app.canvas.ComponentContainer
import app.graphics.GraphicsPath
import app.graphics.GraphicsStyle
import app.math.FloatRounding
import app.measure.Placeable
import app.measure.PlacementScope
import app.node.NodeDrawScope
import app.render.CanvasTransform
import androidx.compose.animation.core.AnimationVector1D
import compose.ui.lambdas.AnimatedValue

class AnimationFrameHandler private constructor(
    private val kind: Int,
    private val value: Float,
    private val first: Any?,
    private val second: Any?,
) : (Any?) -> Unit {
    constructor(value: Float, shader: GraphicsPath, callback: GraphicsStyle) : this(0, value, shader, callback)
    constructor(scope: Placeable, animated: AnimatedValue, value: Float) : this(1, value, scope, animated)
    constructor(op: RestaurantOp, value: Float, function: (Float) -> Unit) : this(2, value, op, function)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val scope = p1 as NodeDrawScope
                scope.drawContent()
                val value = this.value
                val brush = first as GraphicsPath
                val shader = second as GraphicsStyle
                val drawContext = scope.canvasScope
                val canvas = drawContext.drawState
                val size = canvas.currentSize()
                // Restores in finally, so the canvas save and the saved size are undone even if
                // drawing throws.
                canvas.canvas().save()
                try {
                    val transform = canvas.transform as CanvasTransform
                    transform.translate(value, 0.0f)
                    val path = (transform.container as ComponentContainer).canvas()
                    path.translate(Float.fromBits(0), Float.fromBits(0))
                    path.applyTransform()
                    path.translate(-Float.fromBits(0), -Float.fromBits(0))
                    drawContext.draw(brush, shader)
                } finally {
                    canvas.canvas().restore()
                    canvas.restoreSize(size)
                }
            }
            1 -> {
                val measureScope = p1 as PlacementScope
                val measurable = first as Placeable
                val animated = second as AnimatedValue
                // Uses the running animation's current value when there is one, else the stored
                // value; toInt truncates, so 12.7 places at 12 and -3.9 at -3.
                val target = animated.animation?.let { (it.value() as Number).toFloat() } ?: value
                PlacementScope.place(measureScope, measurable, target.toInt(), 0)
            }
            else -> {
                val frameTimeNanos = (p1 as Number).toLong()
                val op = first as RestaurantOp
                // Long.MIN_VALUE marks a first frame; seeding lastFrameNanos here makes that
                // frame's elapsed time zero.
                if (op.lastFrameNanos == Long.MIN_VALUE) op.lastFrameNanos = frameTimeNanos
                val valueAfter = op.currentValue
                val initial = AnimationVector1D(valueAfter)
                val seconds = value
                val velocity = RestaurantOp.targetVector
                // A zero value takes the spec's full duration, which jumps straight to the end;
                // otherwise the elapsed time is divided by value, so 16,000,000 ns with a value of
                // 2.0 gives 8,000,000.
                val duration = if (seconds == 0.0f) {
                    op.spec.durationNanos(AnimationVector1D(valueAfter), velocity, op.currentVelocity)
                } else {
                    FloatRounding.roundToLong((frameTimeNanos - op.lastFrameNanos) / seconds)
                }
                val value = (op.spec.valueAt(duration, initial, velocity, op.currentVelocity) as AnimationVector1D).value
                op.currentVelocity = op.spec.velocityAt(duration, initial, velocity, op.currentVelocity) as AnimationVector1D
                op.lastFrameNanos = frameTimeNanos
                // Each frame starts from the stored current value, and the callback receives the
                // old value minus the new one, so a move from 10 to 7 reports 3.
                val delta = op.currentValue - value
                op.currentValue = value
                val callback = second as (Float) -> Unit
                callback(delta)
            }
        }
    }
}
