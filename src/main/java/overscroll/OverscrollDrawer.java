package overscroll;

import node.NodeDrawScope;

/**
 * Interface containing overscroll draw function.
 */
public interface OverscrollDrawer {
    /**
     * Implementations call drawContent themselves, as EdgeEffectType does.
     */
    void drawOverscroll(NodeDrawScope scope);
}
