/*
 * Draws a node's content and then the edge effects for each visible edge, rotating and shifting
 * each one onto its side of the canvas. draw first reports the canvas size to the shared
 * overscroll state. Effects are fetched from the holder only for visible edges.
 */
package overscroll;

import android.graphics.Canvas;
import android.widget.EdgeEffect;

import app.pos.remotecalls.DelegatedNode;

import drawing.CanvasScope;

import geometry.PackedSize;

import graphics.CanvasInterop;

import math.FloatRounding;

import node.DelegatingModifierNode;
import node.DrawingNode;
import node.NodeDrawScope;

import padding.EdgeInsets;

public final class EdgeEffectModifierNode extends DelegatingModifierNode implements DrawingNode {
    public final OverscrollEffectState state;
    public final AmountState edgeEffects;
    public final EdgeInsets insets;

    public EdgeEffectModifierNode(DelegatedNode node, OverscrollEffectState state, AmountState edgeEffects, EdgeInsets insets) {
        this.state = state;
        this.edgeEffects = edgeEffects;
        this.insets = insets;
        delegate(node);
    }

    @Override
    public final void draw(NodeDrawScope scope) {
        CanvasScope canvasScope = scope.canvasScope;
        long size = canvasScope.getSize();
        OverscrollEffectState state = this.state;
        state.updateSize(size);
        // With an empty size only the content is drawn and no effect is touched.
        if (PackedSize.isEmpty(canvasScope.getSize())) {
            scope.drawContent();
            return;
        }
        scope.drawContent();
        state.redrawSignal.getValue();
        Canvas canvas = CanvasInterop.toNative(canvasScope.drawContext.getCanvas());
        AmountState edgeEffects = this.edgeEffects;
        boolean leftVisible = AmountState.isVisible(edgeEffects.leftEffect);
        EdgeInsets insets = this.insets;
        boolean drawn = false;
        if (leftVisible) {
            EdgeEffect edgeEffect = edgeEffects.getOrCreateLeft();
            // Sizes pack width in the high 32 bits and height in the low 32 as float bits. After a
            // 270-degree turn the left effect is shifted by minus the height and by the start
            // inset: a 100x200 canvas with inset 0 gives (-200, 0).
            float x = -Float.intBitsToFloat((int) (canvasScope.getSize() & 4294967295L));
            float y = scope.toPx(insets.left(scope.getLayoutDirection()));
            drawn = drawEdge(270.0f, ((long) Float.floatToRawIntBits(x) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L), edgeEffect, canvas);
        }
        if (AmountState.isVisible(edgeEffects.topEffect)) {
            EdgeEffect edgeEffect = edgeEffects.getOrCreateTop();
            float y = scope.toPx(insets.top());
            drawn |= drawEdge(0.0f, (((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L), edgeEffect, canvas);
        }
        if (AmountState.isVisible(edgeEffects.rightEffect)) {
            EdgeEffect edgeEffect = edgeEffects.getOrCreateRight();
            // Width is rounded before use: width 100 and right inset 8 give y = -92.
            int width = FloatRounding.round(Float.intBitsToFloat((int) (canvasScope.getSize() >> 32)));
            float y = scope.toPx(insets.right(scope.getLayoutDirection())) + (-((float) width));
            drawn |= drawEdge(90.0f, (((long) Float.floatToRawIntBits(0.0f)) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L), edgeEffect, canvas);
        }
        if (AmountState.isVisible(edgeEffects.bottomEffect)) {
            EdgeEffect edgeEffect = edgeEffects.getOrCreateBottom();
            float inset = scope.toPx(insets.bottom());
            // Turned 180 degrees: a 100x200 canvas with bottom inset 10 gives (-100, -190).
            float x = -Float.intBitsToFloat((int) (canvasScope.getSize() >> 32));
            float y = -Float.intBitsToFloat((int) (canvasScope.getSize() & 4294967295L)) + inset;
            drawn |= drawEdge(180.0f, ((long) Float.floatToRawIntBits(x) << 32) | (((long) Float.floatToRawIntBits(y)) & 4294967295L), edgeEffect, canvas);
        }
        // drawn ORs each effect's draw result, so one effect still wanting frames is enough to
        // invalidate the state.
        if (drawn) {
            state.invalidate();
        }
    }

    /* Draws the edge effect rotated by the given degrees and translated by the packed offset. */
    public static boolean drawEdge(float f, long j, EdgeEffect edgeEffect, Canvas canvas) {
        // Restoring to the saved count undoes this rotation and translation, so the next edge
        // starts from the unrotated canvas.
        int save = canvas.save();
        canvas.rotate(f);
        canvas.translate(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j & 4294967295L)));
        boolean draw = edgeEffect.draw(canvas);
        canvas.restoreToCount(save);
        return draw;
    }
}
