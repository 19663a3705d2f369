package overscroll;

import interaction.StateEventHandler;

import runtime.ComposerHost;

/**
 * Factory for [OverscrollDrawer] instances.
 */
public interface OverscrollFactory {
    /**
     * Returns the [OverscrollDrawer] used to draw the overscroll effects.
     */
    default OverscrollDrawer createFactory(StateEventHandler handler, ComposerHost composer) {
        // startGroup and endGroup must stay paired. The result is always START, whatever the
        // handler.
        composer.startGroup(1257603829);
        EdgeEffectType start = EdgeEffectType.START;
        composer.endGroup(false);
        return start;
    }
}
