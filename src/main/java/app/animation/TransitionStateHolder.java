/*
 * Implements r1 by forwarding a() and c() to the result of the wrapped transition state's f().
 * Beside that it keeps an alignment, a size state and an r0.m0_2.
 */
package app.animation;

import androidx.compose.ui.Alignment;

import app.state.r1;
import app.state.v1_2;

import androidx.compose.runtime.MutableState;

public final class TransitionStateHolder implements r1 {
    public final r0.m0_2 animationState;
    public Alignment alignment;
    public final MutableState sizeState;
    public final v1_2 transitionState;

    public TransitionStateHolder(v1_2 transitionState, Alignment alignment) {
        this.transitionState = transitionState;
        this.alignment = alignment;
        // Starts as d4.l_2(0L), with both packed halves zero.
        this.sizeState = w1.b_2.l(new d4.l_2(0L));
        long[] defaultArray = r0.a1_2.a;
        this.animationState = new r0.m0_2();
    }

    @Override
    public final Object a() {
        return this.transitionState.f().a();
    }

    @Override
    public final Object c() {
        return this.transitionState.f().c();
    }
}
