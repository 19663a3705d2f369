/*
 * Builds shared animation specs once and offers factories that wrap specs into v0_2-based enter
 * and exit transitions. enter and exit fill the first v0_2 slot with an n0_2 made of a start value
 * and a spec. The -With variants fill the second slot with a t0_2 around a wrapped function.
 */
package app.animation;

import kotlin.jvm.functions.Function1;

import androidx.compose.animation.EnterTransition;
import androidx.compose.animation.ExitTransition;
import app.animation.n0_2;
import app.animation.q_2;
import app.animation.t0_2;
import app.animation.v0_2;

import app.state.a2_2;
import app.state.b2_2;
import app.state.f1_2;
import app.state.z1_2;

public abstract class FlingSpecs {
    public static final f1_2 dampingSpec;
    public static final f1_2 decaySpec;
    public static final f1_2 snapSpec;
    public static final a2_2 springSpec;

    static {
        q_2 first = q_2.N;
        q_2 second = q_2.O;
        a2_2 converter = b2_2.a;
        springSpec = new a2_2(first, second);
        dampingSpec = u0.e_2.i(5, null);
        long one = 1;
        // Same value packed into both 32-bit halves
        long packed = one & 0xffffffffL | one << 32;
        // decaySpec and snapSpec share that packed value but wrap it as d4.j_2 and d4.l_2, the two
        // packed types AnimatedFlingNode reads as offsets and sizes.
        decaySpec = u0.e_2.i(1, new d4.j_2(packed));
        snapSpec = u0.e_2.i(1, new d4.l_2(packed));
    }

    public static EnterTransition enter(z1_2 spec, int flags) {
        // Bit 0 of flags swaps the given spec for a new u0.e_2.i(5, null), built the same way as
        // dampingSpec. Bit 1 makes the initial value 0 instead of 0.6, so flags 3 gives start 0
        // with the built-in spec.
        u0.y_2 animationSpec = (flags & 1) != 0 ? u0.e_2.i(5, null) : spec;
        float initial = (flags & 2) != 0 ? 0.0f : 0.6f;
        return new EnterTransition(new v0_2(new n0_2(initial, animationSpec), null, null, null, null, 62));
    }

    public static ExitTransition exit(z1_2 spec, int flags) {
        // Only bit 0 matters here, and the exit always targets 0.
        u0.y_2 animationSpec = (flags & 1) != 0 ? u0.e_2.i(5, null) : spec;
        return new ExitTransition(new v0_2(new n0_2(0.0f, animationSpec), null, null, null, null, 62));
    }

    public static final EnterTransition enterWith(Function1 function, u0.y_2 spec) {
        b1.q0_2 wrapper = new b1.q0_2(4, function);
        return new EnterTransition(new v0_2(null, new t0_2(wrapper, spec), null, null, null, 61));
    }

    public static ExitTransition exitWith(Function1 function) {
        long one = 1;
        // Built the same way as decaySpec, but as a new instance on each call.
        f1_2 spec = u0.e_2.i(1, new d4.j_2(one & 0xffffffffL | one << 32));
        b1.q0_2 wrapper = new b1.q0_2(5, function);
        return new ExitTransition(new v0_2(null, new t0_2(wrapper, spec), null, null, null, 61));
    }
}
