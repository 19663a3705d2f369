/*
 * Holds the arguments of three clickable composables in one class and picks which to call by
 * branch. Each secondary constructor sets a branch value and stores its arguments in the generic
 * slots first to fourth in a fixed layout. invoke casts the slots back using that same layout and
 * forwards them along with onClick, modifier, enabled and both flag values. The slot order differs
 * between branches, so a constructor and its branch in invoke must be changed together.
 */
package compose.ui.lambdas

import border.BorderSpec
import composables.ComposableBlock
import graphics.OutlineShape
import androidx.compose.runtime.Composer
import runtime.updateChangedFlags
import androidx.compose.ui.Modifier

/**
 * Being private, this constructor is only reached through the three below, which keep branch and
 * the slot types in step.
 */
class SwitchingComposableLambda private constructor(
    val onClick: () -> Unit,
    val modifier: Modifier,
    val enabled: Boolean,
    val changed: Int,
    val defaultFlags: Int,
    val branch: Int,
    val first: Any,
    val second: Any,
    val third: Any,
    val fourth: Any
) : (Composer, Int) -> Unit {

    /**
     * Branch 1 stores shape, colors, content and border in that order, so content sits third and
     * border fourth.
     */
    constructor(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        shape: OutlineShape,
        colors: SurfaceColors,
        border: BorderSpec,
        content: Function3<*, *, *, *>,
        defaultFlags: Int,
        changed: Int
    ) : this(onClick, modifier, enabled, changed, defaultFlags, SUBSCRIBED_INDEX, shape, colors, content, border)

    /**
     * Branch 2 stores shape, colors, elevation and content; 2 is neither named index, so invoke
     * reaches this layout through else.
     */
    constructor(
        onClick: () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        shape: OutlineShape,
        colors: CardColorSet,
        elevation: CardElevationSet,
        content: ComposableBlock,
        defaultFlags: Int,
        changed: Int
    ) : this(onClick, modifier, enabled, changed, defaultFlags, 2, shape, colors, elevation, content)

    /**
     * Branch 0 stores label and icon in the first two slots, followed by colors and border.
     */
    constructor(
        label: Function2<*, *, *>,
        onClick: () -> Unit,
        modifier: Modifier,
        icon: Function2<*, *, *>,
        enabled: Boolean,
        colors: ItemColors,
        border: BorderSpec,
        defaultFlags: Int,
        changed: Int
    ) : this(onClick, modifier, enabled, changed, defaultFlags, TO_BE_ADDED_INDEX, label, icon, colors, border)

    override fun invoke(composer: Composer, flags: Int) {
        // defaultFlags gets its lowest bit set and goes through updateChangedFlags as the first
        // flag argument, while changed is passed unchanged as the second; the flags parameter is
        // ignored.
        val updatedFlags = updateChangedFlags(defaultFlags or 1)
        val changedFlags = changed
        when (branch) {
            TO_BE_ADDED_INDEX -> {
                val usernameTextControl =
                    first as Function2<*, *, *>

                val passwordTextControl =
                    second as Function2<*, *, *>

                val itemColors =
                    third as ItemColors

                val itemBorder =
                    fourth as BorderSpec

                ItemComposables.item(
                    usernameTextControl,
                    onClick,
                    modifier,
                    passwordTextControl,
                    enabled,
                    itemColors,
                    itemBorder,
                    composer,
                    updatedFlags,
                    changedFlags
                )
            }

            SUBSCRIBED_INDEX -> {
                val pagePropStateHandler =
                    first as OutlineShape

                val focusableLambda =
                    second as SurfaceColors

                // fourth is read before third here, and the casts match the branch-1 constructor,
                // which put the border fourth and the content third.
                val cardShape =
                    fourth as BorderSpec

                val contentComposableLambda =
                    third as Function3<*, *, *, *>

                Surfaces.clickableCard(
                    onClick,
                    modifier,
                    enabled,
                    pagePropStateHandler,
                    focusableLambda,
                    cardShape,
                    contentComposableLambda,
                    composer,
                    updatedFlags,
                    changedFlags
                )
            }

            else -> {
                val borderStroke =
                    first as OutlineShape

                val cardShape =
                    second as CardColorSet

                val cardElevation =
                    third as CardElevationSet

                val cardColor =
                    fourth as ComposableBlock

                // Any branch value other than 0 or 1 ends up here, and only the branch-2
                // constructor stores a matching slot layout.
                Surfaces.clickableCardWithColors(
                    onClick,
                    modifier,
                    enabled,
                    borderStroke,
                    cardShape,
                    cardElevation,
                    cardColor,
                    composer,
                    updatedFlags,
                    changedFlags
                )
            }
        }
    }

    companion object {

        private const val TO_BE_ADDED_INDEX = 0
        private const val SUBSCRIBED_INDEX = 1
    }
}
