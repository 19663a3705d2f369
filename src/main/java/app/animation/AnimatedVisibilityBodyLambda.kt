/*
 * Composes one child of an animated content switch. It keeps the enter/exit pair built by
 * transformFactory, and checks whether the transition's current segment targets this child's
 * targetState. From that it derives the exit to use and a visibility predicate, then passes them,
 * with a modifier and a remembered content block, to the enter/exit animation call. Each derived
 * value sits in its own remembered slot read in a fixed order, so the slot sequence must stay the
 * same on every pass.
 */
package app.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.compose.ContentBlock
import app.compose.ContentBlocks
import app.content.ContentSlotLambda
import app.layout.MeasureBlock
import app.layout.StatePairCheck
import app.predicate.TargetMatch
import app.state.PromptInput
import app.ui.ContentStateHolder
import w1.shouldExecute

// Body of one animated child: remembers its enter/exit transitions and visibility
// flag, then hands them to the enter/exit animation.
class AnimatedVisibilityBody(
    private val scope: PromptInput,
    private val targetState: Any?,
    private val transformFactory: Function1<Any?, Any?>,
    private val transitionScope: ContentTransitionScope,
    private val saveableHolder: ContentStateHolder,
    private val content: ContentBlock,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The two changed-bit checks go to shouldExecute, which decides between running the body
        // and skipping to the group end.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            var transformSlot = composer.rememberedValue()
            // Empty marks the first composition; the pair is built once and then kept on later
            // passes.
            if (transformSlot === Composer.Empty) {
                transformSlot = transformFactory(transitionScope) as EnterExitPair
                composer.updateRememberedValue(transformSlot)
            }
            val transform = transformSlot as EnterExitPair
            val segment = scope.currentSegment()
            val targetHolder = scope.targetState
            val segmentTarget = segment.targetValue()
            // Tracks whether this child is the segment's target, so the exit slot is recomputed
            // only when that answer flips.
            val atTargetChanged = composer.changed(segmentTarget == targetState)
            var exitSlot = composer.rememberedValue()
            if (atTargetChanged || exitSlot === Composer.Empty) {
                // When the segment heads to this child, the exit is NONE; when it heads elsewhere,
                // a fresh factory call supplies the exit. For example, moving from target A to
                // target B gives A's child its exit.
                exitSlot = if (scope.currentSegment().targetValue() == targetState) {
                    ColorDefaults.NONE
                } else {
                    (transformFactory(transitionScope) as EnterExitPair).exit
                }
                composer.updateRememberedValue(exitSlot)
            }
            val exit = exitSlot as ColorDefaults
            var holderSlot = composer.rememberedValue()
            if (holderSlot === Composer.Empty) {
                holderSlot = ButtonHolder(targetState == targetHolder.value)
                composer.updateRememberedValue(holderSlot)
            }
            val savedButton = holderSlot as ButtonHolder
            val enter = transform.enter
            val transformChanged = composer.changedInstance(transform)
            var measureSlot = composer.rememberedValue()
            if (transformChanged || measureSlot === Composer.Empty) {
                measureSlot = MeasureBlock(6, transform)
                composer.updateRememberedValue(measureSlot)
            }
            val measure = measureSlot as Function3<*, *, *>
            val laidOut = androidx.compose.ui.layout.a_2.b(Modifier, measure)
            // The remembered holder keeps its identity while its inner flag is rewritten on every
            // pass to the current match with targetHolder.
            savedButton.value.value = targetState == targetHolder.value
            val modifier = laidOut.then(savedButton)
            val targetChanged = composer.changedInstance(targetState)
            var visibleSlot = composer.rememberedValue()
            if (targetChanged || visibleSlot === Composer.Empty) {
                visibleSlot = TargetMatch(1, targetState)
                composer.updateRememberedValue(visibleSlot)
            }
            val visible = visibleSlot as Function1<*, *>
            val exitChanged = composer.changed(exit)
            var disposeSlot = composer.rememberedValue()
            if (exitChanged || disposeSlot === Composer.Empty) {
                disposeSlot = StatePairCheck(13, exit)
                composer.updateRememberedValue(disposeSlot)
            }
            val shouldDispose = disposeSlot as Function2<*, *, *>
            val body = ContentBlocks.remember(
                -616195562,
                ContentSlotLambda(saveableHolder, targetState, transitionScope, content, 1),
                composer,
            )
            // The enter/exit form of AnimatedVisibilityContentLambda replays this same call with
            // the same argument order.
            androidx.compose.animation.b_2.a(scope, visible, modifier, enter, exit, shouldDispose, body, composer, 12582912)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
