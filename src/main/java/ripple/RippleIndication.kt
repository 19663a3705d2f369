/*
 * Builds the ripple drawer for a composable. The color is resolved to the given or theme value,
 * and both color and theme alpha go into updated states so the remembered ScreenState reads
 * current values without being rebuilt. A ScreenState is tied to the nearest view group, and a
 * launched effect feeds it every event from the interaction source. equals and hashCode compare
 * bounded, radius and color.
 */
package ripple

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.graphics.Color
import interaction.StateEventHandler
import overscroll.OverscrollDrawer
import overscroll.OverscrollFactory
import unit.Dimensions

/**
 * Ripple [OverscrollFactory] that creates [ScreenState] instances bound to the nearest view group.
 */
class RippleIndication(
    val bounded: Boolean,
    val radius: Float,
    val color: State<Color>,
) : OverscrollFactory {
    @Composable
    override fun createFactory(interactionSource: StateEventHandler): OverscrollDrawer {
        val theme = localRipple.current
        // 16L marks "no color given"; the theme's color is used instead.
        val resolvedColor = if (color.value.packedValue != 16L) {
            color.value.packedValue
        } else {
            theme.defaultColor()
        }
        // rememberUpdatedState hands ScreenState one State object whose value follows each
        // recomposition, so color changes need no new ScreenState.
        val colorState = rememberUpdatedState(Color(resolvedColor))
        val rippleAlpha = rememberUpdatedState(theme.rippleAlpha())
        val group = RendererFactory.findViewGroup(LocalView.current)
        // Keys are compared with equals, so an equal RippleIndication rebuilt on recomposition
        // keeps the same ScreenState; a new source or view group creates a fresh one.
        val screenState = remember(interactionSource, this, group) {
            ScreenState(bounded, radius, colorState, rippleAlpha, group)
        }
        // Restarts when screenState or the source changes, cancelling the old collector so events
        // never reach a replaced ScreenState.
        LaunchedEffect(screenState, interactionSource) {
            interactionSource.events.collect { event ->
                screenState.handleEvent(event)
            }
        }
        return screenState
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RippleIndication) return false
        return bounded == other.bounded &&
            Dimensions.areEqual(radius, other.radius) &&
            color == other.color
    }

    override fun hashCode(): Int {
        var result = bounded.hashCode()
        result = 31 * result + radius.hashCode()
        result = 31 * result + color.hashCode()
        return result
    }

}
