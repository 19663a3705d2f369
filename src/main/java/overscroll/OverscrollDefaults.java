/*
 * Holds the default overscroll offset, which is zero.
 */
package overscroll;

import graphics.StrokeStyles;

/**
 * Default values for the overscroll effect.
 */
public abstract class OverscrollDefaults {
    public static final int DEFAULT_OFFSET;

    static {
        DEFAULT_OFFSET = 0;
    }

    static {
        StrokeStyles.of(4284900966L);
        androidx.compose.foundation.layout.a_2.a(3, 0.0f);
    }
}
