package overscroll;

import androidx.compose.ui.graphics.drawscope.ContentDrawScope;

/**
 * Interface containing overscroll draw function.
 */
public interface OverscrollDrawer {
    /**
     * Implementations call drawContent themselves, as EdgeEffectType does.
     */
    void drawOverscroll(ContentDrawScope scope);
}
