/*
 * Walks a UiNode tree depth-first and reports to the visitor each node that passes every test. A
 * node must not be skipped or hidden, must have non-empty rounded bounds, and must carry an ACTION
 * entry plus an EXTENT value above zero. A reported node goes out with depth + 1 and is then
 * searched recursively. Other visible nodes with positive bounds add their children to the shared
 * stack instead. Nodes are taken from the end of the stack, so the last child added is visited
 * first.
 */
package app.ui3;

import java.util.List;

import collections.NodeStack;
import coords.CoordinatesUtil;
import errors.ObjectHelper;
import geometry.FloatRect;
import kotlin.jvm.functions.Function2;
import layout.LayoutHandle;
import nodes.NodeSemantics;
import semantics.FontFamilyKey;
import semantics.NodeModifiers;
import semantics.SemanticsKeys;
import semantics.TextSizeHolder;
import semantics.UiNode;
import traversal.NodeResult;
import traversal.NodeVisitor;
import unit.PixelRect;

public abstract class LayoutSemanticsCollector {
    public static final void collectSemanticsNodes(UiNode root, int depth, final NodeVisitor visitor) {
        final NodeStack stack = new NodeStack(new UiNode[16]);
        List children = root.getChildren(false, false);
        while (true) {
            stack.insertAll(children, stack.size);
            while (true) {
                int size = stack.size;
                if (size == 0) {
                    return;
                }
                // Pops the last node. An empty stack ends the whole walk, which includes the case
                // where the root has no children.
                UiNode node = (UiNode) stack.removeAt(size - 1);
                NodeModifiers mods = node.config;
                if (NodeSemantics.shouldSkip(node) || mods.entries.contains(SemanticsKeys.HIDDEN)) {
                    continue;
                }
                LayoutHandle coordinator = node.findCoordinator();
                if (coordinator == null) {
                    // A node reaching this point must have a coordinator; a missing one aborts the
                    // walk with the exception from ObjectHelper.illegalState.
                    throw ObjectHelper.illegalState("Expected semantics node to have a coordinator.");
                }
                FloatRect layoutBounds = CoordinatesUtil.boundsOf(coordinator);
                // Bounds are rounded to whole pixels. For example, left 10.4 and right 10.6 become
                // 10 and 11 and count as non-empty, while 10.2 to 10.4 both round to 10 and the
                // node is skipped.
                int left = Math.round(layoutBounds.left);
                int top = Math.round(layoutBounds.top);
                int right = Math.round(layoutBounds.right);
                int bottom = Math.round(layoutBounds.bottom);
                PixelRect bounds = new PixelRect(left, top, right, bottom);
                // Nodes with empty bounds are skipped together with their children.
                if (left < right && top < bottom) {
                    Function2 function2 = (Function2) ModifierLookup.find(mods, FontFamilyKey.ACTION);
                    TextSizeHolder textSizeHolder = (TextSizeHolder) ModifierLookup.find(mods, SemanticsKeys.EXTENT);
                    // The EXTENT value is read through its valueProvider on each visit. A zero or
                    // negative value makes the node a non-match.
                    if (function2 != null && textSizeHolder != null && ((Number) textSizeHolder.valueProvider.invoke()).floatValue() > 0.0f) {
                        int nextDepth = depth + 1;
                        visitor.invoke(new NodeResult(node, nextDepth, bounds, coordinator));
                        // The match's subtree is searched by a recursive call with its own stack,
                        // so this node's children are never added to the current stack.
                        collectSemanticsNodes(node, nextDepth, visitor);
                    } else {
                        // A non-matching node's children become the next batch. break returns to
                        // the outer loop, which adds them to the stack before popping resumes.
                        children = node.getChildren(false, false);
                        break;
                    }
                }
            }
        }
    }
}
