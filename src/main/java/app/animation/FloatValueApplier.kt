/*
 * Writes the number held in valueState, converted to a Float, onto a LayerScope node; every mode
 * value takes the same conversion.
 */
package app.animation

import app.graphics.LayerScope
import app.state.StateHolder

class FloatValueApplier(
    private val valueState: StateHolder,
    private val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(node: Any?) {
        when (mode) {
            0 -> (node as LayerScope).applyValue((valueState.value as Number).toFloat())
            else -> (node as LayerScope).applyValue((valueState.value as Number).toFloat())
        }
    }
}
