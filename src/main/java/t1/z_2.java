// Name the compiled build gave to Material3's ButtonDefaults (androidx.compose.material3), pointed at
// the real compiled members.
package t1;

import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ColorScheme;
import androidx.compose.runtime.Composer;
import java.lang.reflect.Method;
import w1.CompiledCalls;

public class z_2 {
    private static final Method BUTTON_COLORS = CompiledCalls.method(ButtonDefaults.class, "buttonColors-ro_MJ88",
            long.class, long.class, long.class, long.class, Composer.class, int.class, int.class);

    protected z_2() {
    }

    /**
     * buttonColors(containerColor, disabledContainerColor, disabledContentColor); the compiled build dropped
     * contentColor (always defaulted, its $default bit 1 is set) and its constant changed flags.
     */
    public static ButtonColors a(long containerColor, long disabledContainerColor, long disabledContentColor,
            Composer composer, int defaults) {
        return (ButtonColors) CompiledCalls.call(BUTTON_COLORS, ButtonDefaults.INSTANCE, containerColor, 0L,
                disabledContainerColor, disabledContentColor, composer, 0, defaults);
    }

    /** ColorScheme.defaultOutlinedButtonColors */
    public static ButtonColors c(ColorScheme colorScheme) {
        return ButtonDefaults.INSTANCE.getDefaultOutlinedButtonColors$material3(colorScheme);
    }
}
