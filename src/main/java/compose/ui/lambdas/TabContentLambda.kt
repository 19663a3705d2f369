/*
 * Renders one tab's content from ten captured values and picks the composable to call by the tab's
 * index. The incoming changed value is first completed with whether the index changed, and that
 * result decides between calling composer.R() and rendering.
 */
package compose.ui.lambdas

import kotlin.ranges.IntRange
import u1.q_2
import androidx.compose.runtime.Composer
import w1.W
import w1.B
import w1.R
import w1.p

/**
 * Tab content lambda: index 0 renders [AnimatedTabContent], index 1 renders
 * [StaticTabContent], any other index renders nothing.
 */
class TabContentLambda(
    private val initialOffset: Long?,
    private val targetOffset: Long?,
    private val durationMillis: Long,
    private val enterContent: (Composer, Int) -> Unit,
    private val exitContent: (Any) -> Unit,
    private val animationSpec: q_2,
    private val indices: IntRange,
    private val colors: TabContentColors,
    private val shapes: TabContentShapes,
    private val typography: TabContentTypography,
) : (TabScope, Composer, Int) -> Unit {

    override fun invoke(tab: TabScope, composer: Composer, changed: Int) {
        val index = tab.index
        // Mark the index as changed or unchanged unless the caller already did.
        val dirty = if ((changed and 6) == 0) changed or (if (composer.changed(index)) 4 else 2) else changed
        // The test needs bits 16 and 2 set and bit 1 clear. With an unchanged index, changed 16
        // gives dirty 18, which matches. Changed 17 gives 19 or 21, so it always renders.
        if ((dirty and 0x13) == 18 && composer.B()) {
            composer.R()
        } else {
            when (index) {
                0 -> {
                    composer.W(-1871299185)
                    // Only this branch uses durationMillis and exitContent; StaticTabContent
                    // receives the other eight captured values.
                    AnimatedTabContent(
                        initialOffset, targetOffset, durationMillis,
                        enterContent, exitContent, animationSpec,
                        indices, colors, shapes, typography, composer, 0
                    )
                    composer.p(false)
                }
                1 -> {
                    composer.W(-1871277944)
                    StaticTabContent(
                        initialOffset, targetOffset,
                        enterContent, animationSpec,
                        indices, colors, shapes, typography, composer, 0
                    )
                    composer.p(false)
                }
                else -> {
                    // Every branch brackets its work between composer.W with its own constant and
                    // composer.p(false), even when nothing is rendered.
                    composer.W(2120399965)
                    composer.p(false)
                }
            }
        }
    }
}
