package overscroll;

import modifier.ModifierElement;

public final class OverscrollModifierFactory implements ModifierElement {
    public final OverscrollDrawer factory;

    /**
     * Stores the given drawer as is, with no check for null.
     */
    public OverscrollModifierFactory(OverscrollDrawer overscrollDrawer) {
        this.factory = overscrollDrawer;
    }
}
