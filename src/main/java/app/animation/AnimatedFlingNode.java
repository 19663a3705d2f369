/*
 * Measures and places one child under enter, exit and scale animations, taking one of three layout
 * paths on each call to b. While the transition's two compared states differ, b caches an
 * alignment. On the pass where measureScope.t() is true, it stores the child's packed size in
 * lastSize. The visible path later uses that stored size as the target it gives to the animations,
 * and combines the size, offset and placement values into one placement. A0 puts lastSize back to
 * the u_2.a sentinel.
 */
package app.animation;

import kotlin.jvm.functions.Function0;

import app.animation.b0_2;
import app.animation.c0_2;
import app.animation.d0_2;
import app.animation.h0_2;
import app.animation.i0_2;
import app.animation.j0_2;
import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import app.animation.q_2;
import app.animation.u_2;
import app.animation.v;
import app.animation.v0_2;

import app.state.p1;
import app.state.q1;
import app.state.v1_2;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;

public final class AnimatedFlingNode extends b1.m0_2 {
    /**
     * Bound to this node with index 0 and passed as the first argument when b reads the enter size
     * animation.
     */
    public final j0_2 enterListener;
    public q1 enterTransition;
    /**
     * Bound to this node with index 1 and passed when b reads scaleTransition; exitTransition gets
     * q_2.S instead.
     */
    public final j0_2 exitListener;
    public q1 exitTransition;
    public v1_2 transitionState;


    public Function0 isVisibleProvider;
    public EnterTransition enterData;
    public ExitTransition exitData;
    /**
     * Holds the result of resolveAlignment, or i2.c_2.a when that returns null. It is cleared
     * whenever the compared transition states match, so the next difference resolves it again.
     */
    public Alignment alignment;

    public c0_2 animationSet;
    public q1 scaleTransition;
    /**
     * Packed width and height from the last t() pass. It equals the u_2.a sentinel until such a
     * pass runs, and again after A0.
     */
    public long lastSize;

    public AnimatedFlingNode(v1_2 transitionState, q1 enterTransition, q1 exitTransition, q1 scaleTransition, EnterTransition enterData, ExitTransition exitData, Function0 isVisibleProvider, c0_2 animationSet) {
        super(1);
        this.transitionState = transitionState;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.scaleTransition = scaleTransition;
        this.enterData = enterData;
        this.exitData = exitData;
        this.isVisibleProvider = isVisibleProvider;
        this.animationSet = animationSet;
        // Because it starts at the sentinel, the first visible measure targets the child's own
        // measured size.
        this.lastSize = u_2.a;
        d4.b_2.b(0, 0, 15);
        this.enterListener = new j0_2(this, 0);
        this.exitListener = new j0_2(this, 1);
    }

    @Override
    public final void A0() {
        // After this, b acts as if no size was ever recorded and targets the freshly measured
        // size.
        this.lastSize = u_2.a;
    }

    /**
     * While f().b(PreEnter, Visible) holds, the enter data's alignment is tried first, otherwise
     * the exit data's. Each branch falls back to the other transition's alignment and returns null
     * when neither has one.
     */
    public final Alignment resolveAlignment() {
        boolean entering = this.transitionState.f().b(b0_2.PreEnter, b0_2.Visible);
        EnterTransition enter = this.enterData;
        ExitTransition exit = this.exitData;
        if (entering) {
            v enterValue = enter.a.c;
            if (enterValue != null) {
                Alignment enterAlignment = enterValue.a;
                if (enterAlignment != null) {
                    return enterAlignment;
                }
            }
            // Reached when the enter data has no alignment; the exit alignment returned here may
            // itself be null.
            v exitValue = exit.a.c;
            if (exitValue != null) {
                return exitValue.a;
            }
            return null;
        }
        v exitValue = exit.a.c;
        if (exitValue != null) {
            Alignment exitAlignment = exitValue.a;
            if (exitAlignment != null) {
                return exitAlignment;
            }
        }
        v enterValue = enter.a.c;
        if (enterValue != null) {
            return enterValue.a;
        }
        return null;
    }

    @Override
    public final MeasureResult b(MeasureScope measureScope, Measurable measurable, long constraints) {
        p1 enterAnimation = null;
        // When the two compared states are equal, the cached alignment is dropped. While they
        // differ it is resolved once and reused, so later changes to enterData or exitData do not
        // move it mid-run.
        if (this.transitionState.a.d() == this.transitionState.d.getValue()) {
            this.alignment = null;
        } else if (this.alignment == null) {
            Alignment resolved = resolveAlignment();
            if (resolved == null) {
                // With this fallback, alignment is never null while the states differ.
                resolved = i2.c_2.a;
            }
            this.alignment = resolved;
        }
        // On this path the child is measured and placed unchanged, and only its size is captured
        // for the visible path to target.
        if (measureScope.t()) {
            Placeable placeable = measurable.a(constraints);
            // Width in the high 32 bits, height in the low 32 bits
            long size = ((long) placeable.J << 32) | (placeable.K & 0xffffffffL);
            this.lastSize = size;
            // The shifts undo the packing above: 300 by 200 packs to (300 << 32) | 200, and the
            // two casts give back 300 and 200.
            return MeasureScope.J(measureScope, (int) (size >> 32), (int) (size & 0xffffffffL), new b1.k_2(placeable, 13));
        }
        // Visible path: the child gets animated size, offsets and placement values.
        if ((Boolean) this.isVisibleProvider.invoke()) {
            c0_2 animationSet = this.animationSet;
            q1 firstAnimation = animationSet.a;
            q1 secondAnimation = animationSet.b;
            v1_2 transition = animationSet.c;
            EnterTransition enter = animationSet.d;
            ExitTransition exit = animationSet.e;
            q1 thirdAnimation = animationSet.f;
            // Each q1.a call gets two d0_2 lambdas over the same enter and exit data, told apart
            // by index 0 to 3. A null animation gives a null value, which the placement block
            // receives as it is.
            p1 firstValue = firstAnimation != null ? firstAnimation.a(new d0_2(enter, exit, 0), new d0_2(enter, exit, 1)) : null;
            p1 secondValue = secondAnimation != null ? secondAnimation.a(new d0_2(enter, exit, 2), new d0_2(enter, exit, 3)) : null;
            if (transition.a.d() == b0_2.PreEnter) {
                v0_2 exitSpec = exit.a;
            } else {
                v0_2 exitSpec = exit.a;
            }
            p1 thirdValue = thirdAnimation != null ? thirdAnimation.a(q_2.P, new b1.r0_2(null, enter, exit, 12)) : null;
            b1.r0_2 placementBlock = new b1.r0_2(firstValue, secondValue, thirdValue, 11);

            Placeable placeable = measurable.a(constraints);
            long measuredSize = ((long) placeable.J << 32) | (placeable.K & 0xffffffffL);
            long targetSize;
            // The recorded lastSize wins once it exists; at the sentinel, the current measure is
            // the target. For example, a first pass measuring 300 by 200 targets 300 by 200.
            if (!d4.l_2.a(this.lastSize, u_2.a)) {
                targetSize = this.lastSize;
            } else {
                targetSize = measuredSize;
            }

            q1 enterTransition = this.enterTransition;
            if (enterTransition != null) {
                // The i0_2 callbacks all capture targetSize; indices 0, 1 and 2 separate the size,
                // exit-offset and scale-offset uses.
                i0_2 sizeCallback = new i0_2(this, targetSize, 0);
                enterAnimation = enterTransition.a(this.enterListener, sizeCallback);
            }
            // Without an enter animation the measured size is used directly. Either way the value
            // goes through d4.b_2.d with the constraints before it becomes the layout size.
            long size = d4.b_2.d(constraints, enterAnimation != null ? ((d4.l_2) enterAnimation.getValue()).a : measuredSize);

            q1 exitTransition = this.exitTransition;
            long noOffset = 0L;
            long exitOffset = exitTransition != null ? ((d4.j_2) exitTransition.a(q_2.S, new i0_2(this, targetSize, 1)).getValue()).a : 0L;
            q1 scaleTransition = this.scaleTransition;
            long scaleOffset;
            if (scaleTransition != null) {
                i0_2 offsetCallback = new i0_2(this, targetSize, 2);
                scaleOffset = ((d4.j_2) scaleTransition.a(this.exitListener, offsetCallback).getValue()).a;
            } else {
                scaleOffset = 0L;
            }

            Alignment alignment = this.alignment;
            // The alignment places targetSize inside size for left-to-right layout, and d4.j_2.c
            // combines that with scaleOffset. With no cached alignment, the zero offset is used;
            // exitOffset stays separate and goes to h0_2 on its own.
            long offset = d4.j_2.c(alignment != null ? alignment.a(targetSize, size, d4.m_2.Ltr) : noOffset, scaleOffset);
            return MeasureScope.J(measureScope, (int) (size >> 32), (int) (size & 0xffffffffL), new h0_2(placeable, offset, exitOffset, placementBlock, 0));
        }
        // Hidden path: plain measure and placement, with lastSize left untouched.
        Placeable placeable = measurable.a(constraints);
        return MeasureScope.J(measureScope, placeable.J, placeable.K, new b1.k_2(placeable, 14));
    }
}
