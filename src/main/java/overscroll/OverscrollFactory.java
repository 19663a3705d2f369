package overscroll;

import interaction.StateEventHandler;

import androidx.compose.runtime.Composer;

/**
 * Factory for [OverscrollDrawer] instances.
 */
public interface OverscrollFactory {
    /**
     * Returns the [OverscrollDrawer] used to draw the overscroll effects.
     */
    default OverscrollDrawer createFactory(StateEventHandler handler, Composer composer) {
        // startGroup and endGroup must stay paired. The result is always START, whatever the
        // handler.
        composer.startReplaceGroup(1257603829);
        EdgeEffectType start = EdgeEffectType.START;
        composer.endReplaceGroup();
        return start;
    }
}
