/*
 * Modifier element that only carries the overscroll drawer it is given, as factory.
 */
package overscroll;

import androidx.compose.ui.Modifier;

public final class OverscrollModifierFactory implements Modifier.Element {
    public final OverscrollDrawer factory;

    public OverscrollModifierFactory(OverscrollDrawer overscrollDrawer) {
        this.factory = overscrollDrawer;
    }
}
