/*
 * Replays a stored clickable container call when invoked and ignores the flags passed to it.
 */
package compose.ui.lambdas

import androidx.compose.runtime.Composer
import runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class WrapperComposableLambda(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val interactionSource: ContainerColors,
    val content: Function2<Composer, Int, Unit>,
    val changed: Int,
    val defaultFlags: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // changed gets its lowest bit set and goes through updateChangedFlags, while defaultFlags
        // is forwarded as it is.
        Surfaces.clickableContainer(
            onClick,
            modifier,
            enabled,
            interactionSource,
            content,
            composer,
            updateChangedFlags(changed or 1),
            defaultFlags
        )
    }
}
