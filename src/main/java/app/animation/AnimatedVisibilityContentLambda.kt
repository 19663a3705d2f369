/*
 * Captures the arguments of one of two animation calls so that invoke can repeat that call when
 * its scope recomposes. The two constructors fill one shared field set, and kind records which was
 * used: 0 for the animated content call, 1 for the enter/exit call. Fields that the chosen call
 * does not take stay null.
 */
package app.animation

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.ContentBlock
import app.screen.TargetContent
import app.state.ChangeFlags
import app.state.PromptInput

// Re-runs an animated content call, or an enter/exit animation call, with the
// captured arguments when its scope recomposes.
class AnimatedVisibilityContentLambda : Function2<Composer, Int, Unit> {
    private val kind: Int
    private val target: TargetContent?
    private val transition: PromptInput?
    private val modifier: Modifier
    /**
     * Holds transitionSpec for kind 0 and the visible predicate for kind 1; the two calls take it
     * in different argument positions.
     */
    private val selector: Function1<*, *>
    private val alignment: Alignment?
    private val label: String?
    private val contentKey: Function1<*, *>?
    private val enter: GatewayPrompt?
    private val exit: ColorDefaults?
    private val shouldDispose: Function2<*, *, *>?
    private val content: ContentBlock
    /**
     * Change flags captured at construction; invoke reuses them and ignores the changed value it
     * receives.
     */
    private val flags: Int

    // Animated content call
    constructor(
        target: TargetContent,
        modifier: Modifier,
        transitionSpec: Function1<*, *>,
        alignment: Alignment,
        label: String,
        contentKey: Function1<*, *>,
        content: ContentBlock,
        flags: Int,
    ) {
        this.kind = 0
        this.target = target
        this.transition = null
        this.modifier = modifier
        this.selector = transitionSpec
        this.alignment = alignment
        this.label = label
        this.contentKey = contentKey
        this.enter = null
        this.exit = null
        this.shouldDispose = null
        this.content = content
        this.flags = flags
    }

    // Enter/exit animation call
    constructor(
        transition: PromptInput,
        visible: Function1<*, *>,
        modifier: Modifier,
        enter: GatewayPrompt,
        exit: ColorDefaults,
        shouldDispose: Function2<*, *, *>,
        content: ContentBlock,
        flags: Int,
    ) {
        this.kind = 1
        this.target = null
        this.transition = transition
        this.modifier = modifier
        this.selector = visible
        this.alignment = null
        this.label = null
        this.contentKey = null
        this.enter = enter
        this.exit = exit
        this.shouldDispose = shouldDispose
        this.content = content
        this.flags = flags
    }

    override fun invoke(composer: Composer, changed: Int) {
        if (kind == 0) {
            // The lowest bit is forced on before ChangeFlags.update, so captured flags 6 become 7
            // while 7 stays 7.
            val updatedFlags = ChangeFlags.update(flags or 1)
            // The content constructor set target, alignment, label and contentKey, so none of them
            // is null here.
            androidx.compose.animation.a_2.a(target, modifier, selector, alignment, label, contentKey, content, composer, updatedFlags)
        } else {
            val updatedFlags = ChangeFlags.update(flags or 1)
            androidx.compose.animation.b_2.a(transition, selector, modifier, enter, exit, shouldDispose, content, composer, updatedFlags)
        }
    }
}
