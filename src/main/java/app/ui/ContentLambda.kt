/*
 * Wraps three kinds of composable content behind one (Composer, Int) lambda, with the kind fixed
 * by the constructor: drawing a selection handle, running a styled content flow with padding, or
 * rendering a button surface. The color travels with every kind, and each branch casts the two
 * payload slots back to the types it expects.
 */
package app.ui

import app.lambda.ComposableLambdas
import app.content.ProfileSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.Modifier
import androidx.compose.runtime.Composer
import app.runtime.ComposerSupport
import app.selection.HandlePosition
import app.surface.ButtonSurface
import app.surface.FlowRunner
import app.text.ButtonStyle
import compose.ui.lambdas.AppThemeLocals
import androidx.compose.material3.Typography
import w1.isSkipping

class ContentLambda private constructor(
    private val kind: Int,
    private val color: Long,
    private val payload: Any?,
    private val extra: Any?,
) : (Composer, Int) -> Unit {
    /**
     * Callers of this constructor pick the kind directly, and any value other than 0 or 1 falls to
     * the button surface branch.
     */
    constructor(color: Long, payload: Any?, content: kotlin.e_2, kind: Int) : this(kind, color, payload, content)

    @Suppress("UNUSED_PARAMETER")
    constructor(state: HandlePosition, modifier: Modifier, color: Long, changed: Int) : this(0, color, state, modifier)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Composer, p2: Int) {
        when (kind) {
            0 -> {
                val state = payload as HandlePosition
                val modifier = extra as Modifier
                // This branch has no skip check, and it passes fresh changed flags built from 1
                // rather than the incoming ones.
                CategoryCache.drawHandle(state, modifier, color, p1, ComposerSupport.updateChangedFlags(1))
            }

            1 -> {
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    val style = (p1.consume(AppThemeLocals.typography) as Typography).labelLarge
                    val sender = payload as PaddingValues
                    val content = extra as Function3<*, *, *, *>
                    // The padding and the inner content are captured in a new composable lambda,
                    // which runs with the theme's labelLarge style.
                    val lambda = ComposableLambdas.create(1327513942, ProfileSource(10, sender, content), p1)
                    FlowRunner.run(color, style, lambda, p1, 384)
                }
            }

            else -> {
                if ((p2 and 3) == 2 && p1.isSkipping()) {
                    p1.skipToGroupEnd()
                } else {
                    val shape = payload as ButtonStyle
                    val content = extra as (Composer, Int) -> Unit
                    ButtonSurface.render(color, shape, content, p1, 0)
                }
            }
        }
    }
}
