// Name the compiled build gave to Material3's menu composables (AndroidMenu_androidKt in
// androidx.compose.material3), pointed at the real compiled functions. Parameters that the compiled
// build dropped were always left to their defaults (their $default bits are set).
package t1;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.AndroidMenu_androidKt;
import androidx.compose.material3.MenuItemColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.PopupProperties;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import w1.CompiledCalls;

public class n_2 {
    private static final Method DROPDOWN_MENU = CompiledCalls.method(AndroidMenu_androidKt.class,
            "DropdownMenu-IlH_yew", boolean.class, Function0.class, Modifier.class, long.class, ScrollState.class,
            PopupProperties.class, Shape.class, long.class, float.class, float.class, BorderStroke.class,
            Function3.class, Composer.class, int.class, int.class, int.class);

    protected n_2() {
    }

    /**
     * DropdownMenu(expanded, onDismissRequest, modifier, offset, scrollState, properties, shape, containerColor,
     * tonalElevation, shadowElevation, content); border was dropped. The changed flags are passed as unknown
     * (only the force bit is kept), since the compiled build dropped one of its two words.
     */
    public static void a(boolean expanded, Function0 onDismissRequest, Modifier modifier, long offset,
            ScrollState scrollState, PopupProperties properties, Shape shape, long containerColor,
            float tonalElevation, float shadowElevation, Function3 content, Composer composer, int changed,
            int defaults) {
        CompiledCalls.call(DROPDOWN_MENU, null, expanded, onDismissRequest, modifier, offset, scrollState, properties,
                shape, containerColor, tonalElevation, shadowElevation, null, content, composer, changed & 1, 0,
                defaults);
    }

    /**
     * DropdownMenuItem(text, onClick, modifier, leadingIcon, enabled, colors, contentPadding); trailingIcon and
     * interactionSource were dropped.
     */
    public static void b(Function2 text, Function0 onClick, Modifier modifier, Function2 leadingIcon, boolean enabled,
            MenuItemColors colors, PaddingValues contentPadding, Composer composer, int changed, int defaults) {
        AndroidMenu_androidKt.DropdownMenuItem(text, onClick, modifier, leadingIcon, null, enabled, colors,
                contentPadding, null, composer, changed, defaults);
    }
}
