package compose.ui.lambdas

import o3.w_2
import o3.y_2

/**
 * Lambda that sets the text "left, right" on the receiver.
 *
 * The default case calls [w_2.f] on the receiver first.
 */
class JoinedTextLambda(
    private val switchId: Int,
    private val left: String,
    private val right: String,
) : (y_2) -> Unit {

    override fun invoke(builder: y_2) {
        when (switchId) {
            0 -> w_2.e(builder, "$left, $right")
            1 -> w_2.e(builder, "$left, $right")
            2 -> w_2.e(builder, "$left, $right")
            else -> {
                 // Only ids outside 0..2 call w_2.f first. Every branch sets the same joined text,
                 // for example "a, b".
                 w_2.f(builder)
                 w_2.e(builder, "$left, $right")
            }
        }
    }
}
