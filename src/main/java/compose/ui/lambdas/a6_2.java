// Name the compiled build gave to the same Material3 class as t1.a6_2; forwards to it.
package compose.ui.lambdas;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

/**
 * Static forwarder class: each method passes every argument unchanged, in the same order, to the
 * same-named method of t1.a6_2 and returns nothing of its own.
 */
public final class a6_2 {
    /**
     * The private constructor means the class cannot be instantiated, so it is only ever used
     * through its static methods.
     */
    private a6_2() {
    }

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content) */
    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        // The changed and defaults masks are passed straight through, so the parameter order must
        // stay as it is for the masks to keep pointing at the right parameters.
        t1.a6_2.b(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content, composer, changed, defaults);
    }

    /** Card(modifier, shape, colors, elevation, content) */
    public static void c(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, Function3 content, Composer composer, int changed, int defaults) {
        // Card takes no onClick or enabled, so its masks cover fewer parameters than Button's.
        t1.a6_2.c(modifier, shape, colors, elevation, content, composer, changed, defaults);
    }

    /** HorizontalDivider(modifier, thickness, color) */
    public static void e(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        // e and g share one signature but forward to different targets, so swapping them would
        // draw the other divider.
        t1.a6_2.e(modifier, thickness, color, composer, changed, defaults);
    }

    /** Divider(modifier, thickness, color) */
    public static void g(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        t1.a6_2.g(modifier, thickness, color, composer, changed, defaults);
    }

    /** IconButton(onClick, modifier, enabled, colors, content) */
    public static void h(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors, Function2 content, Composer composer, int changed, int defaults) {
        // content is a Function2, a composable lambda with no receiver, unlike the Function3
        // row-scoped content the button forwarders take.
        t1.a6_2.h(onClick, modifier, enabled, colors, content, composer, changed, defaults);
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content) */
    public static void i(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, BorderStroke border, PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        // Unlike b, there is no elevation argument here, so the forwarded argument list is one
        // shorter.
        t1.a6_2.i(onClick, modifier, enabled, shape, colors, border, contentPadding, content, composer, changed, defaults);
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, content); the sixth argument is always defaulted */
    public static void k(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, Object defaulted, Function3 content, Composer composer, int changed, int defaults) {
        // The defaulted argument is passed through untyped as Object and is never inspected here.
        t1.a6_2.k(onClick, modifier, enabled, shape, colors, defaulted, content, composer, changed, defaults);
    }
}
