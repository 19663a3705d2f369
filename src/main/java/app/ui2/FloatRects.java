/*
 * Tests whether a point lies in a Compose Rect with all edges inclusive, so a point on the right
 * or bottom edge counts as inside.
 */
package app.ui2;

import androidx.compose.ui.geometry.Rect;

public abstract class FloatRects {
    public static final boolean containsPoint(Rect rect, float x, float y) {
        float left = rect.getLeft();
        if (((x <= rect.getRight()) & (left <= x)) == false) {
            return false;
        }
        float top = rect.getTop();
        if (y <= rect.getBottom()) {
            return top <= y;
        }
        return false;
    }
}
