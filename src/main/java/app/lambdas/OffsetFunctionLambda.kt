/*
 * Computes a layout size for a measured child and hands it, with a placement block, to the owner's
 * layout scope. The child's width and height arrive as the first two arguments, each is enlarged
 * by the captured extra amounts and then constrained by the captured constraints. Both case
 * branches take the same steps.
 */
package app.lambdas

import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

import measuring.MeasureOwner
import units.ConstraintMath

/**
 * The constraints are a packed Long passed straight to ConstraintMath. For example, a child 100
 * wide with extraWidth 16 asks for 116 before it is constrained.
 */
class OffsetFunctionLambda(
    @JvmField val owner: MeasureOwner,
    @JvmField val constraints: Long,
    @JvmField val extraWidth: Int,
    @JvmField val extraHeight: Int,
    @JvmField val caseIndex: Int,
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The third argument must be the placement function, and it is forwarded unchanged to
        // layout.
        return when (caseIndex) {
            0 -> {
                val childWidth = (p1 as Number).toInt()
                val childHeight = (p2 as Number).toInt()
                val placement = p3 as Function1<Any?, Unit>
                val x = childWidth + extraWidth
                val anchorSize = constraints
                val width = ConstraintMath.constrainWidth(x, anchorSize)
                val height = ConstraintMath.constrainHeight(childHeight + extraHeight, anchorSize)
                kotlin.collections.x_2.y()
                owner.scope.layout(width, height, kotlin.collections.s_2.J, placement)
            }

            else -> {
                val childWidth = (p1 as Number).toInt()
                val childHeight = (p2 as Number).toInt()
                val placement = p3 as Function1<Any?, Unit>
                val x = childWidth + extraWidth
                val anchorSize = constraints
                val width = ConstraintMath.constrainWidth(x, anchorSize)
                val height = ConstraintMath.constrainHeight(childHeight + extraHeight, anchorSize)
                kotlin.collections.x_2.y()
                owner.scope.layout(width, height, kotlin.collections.s_2.J, placement)
            }
        }
    }
}
