/*
 * Replays a MoneyMath.ContentWrapper call from eleven captured arguments plus two captured flag
 * words, so the same call can be issued again with a new composer.
 */
package compose.ui.lambdas

import app.lambda.h
import h4.x_2
import androidx.compose.ui.Modifier
import p2.h0_2
import overscroll.g1_2
import w1.b_2
import androidx.compose.runtime.Composer

/**
 * Lambda that calls [MoneyMath.ContentWrapper] again with the captured arguments
 * and updated changed flags.
 */
class ContentWrapperLambda(
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val style: Modifier,
    private val padding: Long,
    private val shape: g1_2,
    private val colors: x_2,
    private val contentColor: h0_2,
    private val inputType: Long,
    private val textStyle: Float,
    private val transition: Float,
    private val modifier: h,
    private val changed: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags parameter is ignored. Changed is ORed with 1 before b_2.w, so changed 6
        // becomes 7, and defaultFlags is forwarded unchanged.
        MoneyMath.ContentWrapper(
            enabled, onClick, style, padding, shape,
            colors, contentColor, inputType, textStyle, transition, modifier,
            composer, b_2.w(changed or 1), defaultFlags
        )
    }
}
