/*
 * Converts a tree of vector elements into a tree of renderable group and path nodes. buildGroups
 * walks the source children in order and turns each path element into a filled path with winding
 * fill type and full alpha. Each nested vector becomes a group with unit scale and the source clip
 * path; the group is filled by recursion before it is inserted. decodeZigZag is a standalone
 * integer helper.
 */
package app.ui2;

import android.graphics.Path;

import vector.GroupNode;
import vector.PathElement;
import vector.PathNode;
import vector.VectorElement;
import vector.VectorNode;

public abstract class VectorDrawableConverter {
    public static int decodeZigZag(int i) {
        // Maps zigzag codes back to signed values: 0→0, 1→-1, 2→1, 3→-2; for 3, (3>>>1)=1 and 1
        // xor -1 gives -2.
        return (i >>> 1) ^ (-(i & 1));
    }

    public static final void buildGroups(GroupNode rt, VectorNode vt) {
        // Each child is inserted at its own source index i, so the output keeps the source order;
        // elements that are neither paths nor vectors are skipped.
        for (int i = 0; i < vt.children.size(); i++) {
            VectorElement vectorElement = (VectorElement) vt.children.get(i);
            if (vectorElement instanceof PathNode) {
                PathElement path = new PathElement();
                PathNode pathNode = (PathNode) vectorElement;
                path.pathData = pathNode.pathData;
                path.hasFill = true;
                path.update();
                // The fill type is set directly on the underlying Android path held by the
                // element.
                path.pathHolder.path.setFillType(Path.FillType.WINDING);
                path.update();
                path.update();
                path.fill = pathNode.fill;
                path.update();
                path.update();
                path.update();
                path.update();
                path.update();
                path.update();
                path.update();
                path.update();
                path.dirty = true;
                path.update();
                path.alpha = 1.0f;
                path.dirty = true;
                path.update();
                path.dirty = true;
                path.update();
                rt.insertChild(i, path);
            } else if (vectorElement instanceof VectorNode) {
                GroupNode group = new GroupNode();
                VectorNode vectorNode = (VectorNode) vectorElement;
                // Only the clip path is copied from the source node; the name is emptied and both
                // scales are set to 1.
                group.name = "";
                group.update();
                group.dirty = true;
                group.update();
                group.scaleX = 1.0f;
                group.dirty = true;
                group.update();
                group.scaleY = 1.0f;
                group.dirty = true;
                group.update();
                group.dirty = true;
                group.update();
                group.dirty = true;
                group.update();
                group.dirty = true;
                group.update();
                group.dirty = true;
                group.update();
                group.clipPath = vectorNode.clipPath;
                group.clipChanged = true;
                group.update();
                // The subtree is built before the group is attached, so the recursion depth
                // matches the nesting depth of the source tree.
                buildGroups(group, vectorNode);
                rt.insertChild(i, group);
            }
        }
    }
}
