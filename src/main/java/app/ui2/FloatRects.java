package app.ui2;

import geometry.LayoutCoordinates;

public abstract class FloatRects {
    /**
     * All four edges count as inside, and a NaN coordinate always gives false.
     */
    public static final boolean containsPoint(LayoutCoordinates rect, float x, float y) {
        float left = rect.left;
        if (((x <= rect.right) & (left <= x)) == false) {
            return false;
        }
        float top = rect.top;
        if (y <= rect.bottom) {
            return top <= y;
        }
        return false;
    }
}
