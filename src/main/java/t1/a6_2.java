// Name the compiled build gave to merged Material3 composables (ButtonKt, CardKt, DividerKt,
// IconButtonKt in androidx.compose.material3), pointed at the real compiled functions. Parameters
// that the compiled build dropped were always left to their defaults (their $default bits are set),
// so they are passed as null here.
package t1;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.material3.CardKt;
import androidx.compose.material3.DividerKt;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import w1.CompiledCalls;

public class a6_2 {
    private static final Method HORIZONTAL_DIVIDER = divider("HorizontalDivider-9IZ8Weo");
    private static final Method DIVIDER = divider("Divider-9IZ8Weo");
    /** The IconButton overload without a shape, which Kotlin hides from source callers. */
    private static final Method ICON_BUTTON = CompiledCalls.method(IconButtonKt.class, "IconButton", Function0.class,
            Modifier.class, boolean.class, IconButtonColors.class, MutableInteractionSource.class, Function2.class,
            Composer.class, int.class, int.class);

    protected a6_2() {
    }

    private static Method divider(String name) {
        return CompiledCalls.method(DividerKt.class, name, Modifier.class, float.class, long.class, Composer.class,
                int.class, int.class);
    }

    /** Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, content) */
    public static void b(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            ButtonElevation elevation, BorderStroke border, PaddingValues contentPadding, Function3 content,
            Composer composer, int changed, int defaults) {
        ButtonKt.Button(onClick, modifier, enabled, shape, colors, elevation, border, contentPadding, null, content,
                composer, changed, defaults);
    }

    /** Card(modifier, shape, colors, elevation, content) */
    public static void c(Modifier modifier, Shape shape, CardColors colors, CardElevation elevation, Function3 content,
            Composer composer, int changed, int defaults) {
        CardKt.Card(modifier, shape, colors, elevation, null, content, composer, changed, defaults);
    }

    /** HorizontalDivider(modifier, thickness, color) */
    public static void e(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        CompiledCalls.call(HORIZONTAL_DIVIDER, null, modifier, thickness, color, composer, changed, defaults);
    }

    /** Divider(modifier, thickness, color) */
    public static void g(Modifier modifier, float thickness, long color, Composer composer, int changed, int defaults) {
        CompiledCalls.call(DIVIDER, null, modifier, thickness, color, composer, changed, defaults);
    }

    /** IconButton(onClick, modifier, enabled, colors, content) */
    public static void h(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            Function2 content, Composer composer, int changed, int defaults) {
        CompiledCalls.call(ICON_BUTTON, null, onClick, modifier, enabled, colors, null, content, composer, changed,
                defaults);
    }

    /** OutlinedButton(onClick, modifier, enabled, shape, colors, border, contentPadding, content) */
    public static void i(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            BorderStroke border, PaddingValues contentPadding, Function3 content, Composer composer, int changed,
            int defaults) {
        ButtonKt.OutlinedButton(onClick, modifier, enabled, shape, colors, null, border, contentPadding, null, content,
                composer, changed, defaults);
    }

    /** TextButton(onClick, modifier, enabled, shape, colors, content); the sixth argument is always defaulted */
    public static void k(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            Object defaulted, Function3 content, Composer composer, int changed, int defaults) {
        ButtonKt.TextButton(onClick, modifier, enabled, shape, colors, null, null, null, null, content, composer,
                changed, defaults);
    }
}
