/*
 * Type 0 (TOP) widens the outline above and below the size by the clip padding; every other type,
 * START, END or any other value, widens it left and right instead. As a drawer it forwards
 * straight to drawContent.
 */
package overscroll;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

import geometry.RectBounds;

import graphics.OutlineShape;
import graphics.RectOutline;
import graphics.StrokeStyles;

import unit.LayoutDir;
import unit.PixelDensity;

/* Clip outline extended by the overscroll clip padding along one axis; draws only the content. */
public final class EdgeEffectType implements OutlineShape, OverscrollDrawer {
    public static final EdgeEffectType TOP = new EdgeEffectType(0);
    public static final EdgeEffectType START = new EdgeEffectType(1);
    public static final EdgeEffectType END = new EdgeEffectType(2);
    public final int type;

    public EdgeEffectType(int type) {
        this.type = type;
    }

    @Override
    public void drawOverscroll(ContentDrawScope scope) {
        scope.drawContent();
    }

    @Override
    public StrokeStyles createOutline(long j, LayoutDir layoutDir, PixelDensity density) {
        switch (this.type) {
            case 0: {
                float k = density.toPx(OverscrollConfig.clipPadding);
                // For a 100x200 size and a 4 px padding this gives (0, -4) to (100, 204).
                return new RectOutline(new RectBounds(0.0f, -k, Float.intBitsToFloat((int) (j >> 32)),
                        Float.intBitsToFloat((int) (j & 4294967295L)) + k));
            }
            default: {
                // With the same numbers this gives (-4, 0) to (104, 200).
                float k = density.toPx(OverscrollConfig.clipPadding);
                return new RectOutline(new RectBounds(-k, 0.0f, Float.intBitsToFloat((int) (j >> 32)) + k,
                        Float.intBitsToFloat((int) (j & 4294967295L))));
            }
        }
    }
}
