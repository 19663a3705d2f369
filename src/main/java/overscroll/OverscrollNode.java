/*
 * Modifier node that hands layout coordinates to its own draw callback and then to its nearest
 * traversable ancestor, which repeats the step. getValue always answers a shared drawer with type
 * 5.
 */
package overscroll;

import callbacks.CoordinatesCallback;

import layout.NodeCoordinates;

import modifier.ModifierNode;

import node.KeyedTraversable;
import node.NodeTraversal;

public final class OverscrollNode extends ModifierNode implements KeyedTraversable {
    public static final EdgeEffectType DEFAULT = new EdgeEffectType(5);
    public CoordinatesCallback drawCallback;

    public final void propagateDraw(NodeCoordinates coordinates) {
        this.drawCallback.invoke(coordinates);
        // Recursion ends at the first node with no ancestor. drawCallback must be set on each node
        // reached, or invoke fails.
        OverscrollNode ancestor = (OverscrollNode) NodeTraversal.nearestAncestor(this);
        if (ancestor != null) {
            ancestor.propagateDraw(coordinates);
        }
    }

    @Override
    public final Object getValue() {
        return DEFAULT;
    }
}
