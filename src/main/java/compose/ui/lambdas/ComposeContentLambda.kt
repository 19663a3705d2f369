/*
 * Captures nine arguments for ButtonContent and replays them when called as a composable lambda
 * with a composer and a changed value. The two public constructors differ only by a trailing
 * unused Int, and that choice alone sets switchId, which selects the branch taken in invoke.
 */
package compose.ui.lambdas

import app.lambda.h
import androidx.compose.ui.Modifier
import p2.h0_2
import app.state.n0_2
import overscroll.g1_2
import w1.b_2
import androidx.compose.runtime.Composer
import w1.z0_2
import w1.B
import w1.R

/**
 * Content lambda that renders [ButtonContent] with the captured arguments.
 *
 * The first variant skips when the composer allows it; the second always calls
 * through with updated changed flags.
 */
class ComposeContentLambda private constructor(
    private val switchId: Int,
    private val theme: Modifier,
    private val typography: n0_2,
    private val shapes: z0_2,
    private val colors: g1_2,
    private val contentColor: h0_2,
    private val durationMillis: Long,
    private val startOffset: Float,
    private val endOffset: Float,
    private val modifier: h,
) : (Composer, Int) -> Unit {

    constructor(
        theme: Modifier,
        typography: n0_2,
        shapes: z0_2,
        colors: g1_2,
        contentColor: h0_2,
        durationMillis: Long,
        startOffset: Float,
        endOffset: Float,
        modifier: h,
    ) : this(0, theme, typography, shapes, colors, contentColor, durationMillis, startOffset, endOffset, modifier)

    /**
     * The extra Int is never read; only its presence routes construction to switchId 1.
     */
    constructor(
        theme: Modifier,
        typography: n0_2,
        shapes: z0_2,
        colors: g1_2,
        contentColor: h0_2,
        durationMillis: Long,
        startOffset: Float,
        endOffset: Float,
        modifier: h,
        @Suppress("UNUSED_PARAMETER") unused: Int,
    ) : this(1, theme, typography, shapes, colors, contentColor, durationMillis, startOffset, endOffset, modifier)

    override fun invoke(composer: Composer, changed: Int) {
        when (switchId) {
            0 -> {
                // Only the low two bits of changed are tested: changed 6 gives 6 and 3 = 2, so
                // composer.B() is consulted, while changed 7 gives 3 and goes straight to
                // ButtonContent.
                if ((changed and 3) == 2 && composer.B()) {
                    composer.R()
                } else {
                    ButtonContent(theme, typography, shapes, colors, contentColor, durationMillis, startOffset, endOffset, modifier, composer, 384)
                }
            }
            else -> {
                // Neither variant forwards the incoming changed value; this one also never tests
                // it and passes a fixed constant through b_2.w.
                ButtonContent(theme, typography, shapes, colors, contentColor, durationMillis, startOffset, endOffset, modifier, composer, b_2.w(385))
            }
        }
    }
}
