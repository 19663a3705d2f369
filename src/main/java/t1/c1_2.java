// Name the compiled build gave to Material3's ColorSchemeKt (androidx.compose.material3), pointed at
// the real LocalColorScheme and compiled lightColorScheme.
package t1;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.ColorSchemeKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import java.lang.reflect.Method;
import java.util.Arrays;
import w1.CompiledCalls;

public class c1_2 {
    /** LocalColorScheme */
    public static final ProvidableCompositionLocal<ColorScheme> a = ColorSchemeKt.getLocalColorScheme();

    private static final int LIGHT_PARAMS = 36;
    private static final Method LIGHT = lightMethod();

    protected c1_2() {
    }

    private static Method lightMethod() {
        Class<?>[] params = new Class<?>[LIGHT_PARAMS + 3];
        Arrays.fill(params, 0, LIGHT_PARAMS, long.class);
        params[LIGHT_PARAMS] = int.class;
        params[LIGHT_PARAMS + 1] = int.class;
        params[LIGHT_PARAMS + 2] = Object.class;
        return CompiledCalls.method(ColorSchemeKt.class, "lightColorScheme-C-Xl9yA$default", params);
    }

    /**
     * lightColorScheme with the thirteen roles the compiled build kept, in parameter order: primary, onPrimary,
     * primaryContainer, onPrimaryContainer, background, surface, onSurface, surfaceVariant, onSurfaceVariant,
     * error, outline, outlineVariant, scrim. Every other role is left to its default ($default mask).
     */
    public static ColorScheme e(long primary, long onPrimary, long primaryContainer, long onPrimaryContainer,
            long background, long surface, long onSurface, long surfaceVariant, long onSurfaceVariant, long error,
            long outline, long outlineVariant, long scrim, int defaults) {
        Object[] args = new Object[LIGHT_PARAMS + 3];
        Arrays.fill(args, 0, LIGHT_PARAMS, 0L);
        long[] given = {primary, onPrimary, primaryContainer, onPrimaryContainer, background, surface, onSurface,
                surfaceVariant, onSurfaceVariant, error, outline, outlineVariant, scrim};
        int next = 0;
        for (int i = 0; i < 32 && next < given.length; i++) {
            if ((defaults & (1 << i)) == 0) {
                args[i] = given[next++];
            }
        }
        args[LIGHT_PARAMS] = defaults;
        args[LIGHT_PARAMS + 1] = -1;
        args[LIGHT_PARAMS + 2] = null;
        return (ColorScheme) CompiledCalls.call(LIGHT, null, args);
    }
}
