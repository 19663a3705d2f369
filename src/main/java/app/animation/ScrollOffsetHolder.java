/*
 * Holds one boolean in a MutableState made by w1.b_2.l, starting from the constructor argument.
 */
package app.animation;

import i2.p_2;

import androidx.compose.runtime.MutableState;

public final class ScrollOffsetHolder implements p_2 {
    public final MutableState offsetState;

    public ScrollOffsetHolder(boolean initial) {
        this.offsetState = w1.b_2.l(Boolean.valueOf(initial));
    }
}
