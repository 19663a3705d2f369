// Name the compiled build gave to Material3's ProgressIndicatorKt (androidx.compose.material3),
// pointed at the real compiled CircularProgressIndicator.
package t1;

import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.reflect.Method;
import w1.CompiledCalls;

public class w5_2 {
    private static final Method CIRCULAR = CompiledCalls.method(ProgressIndicatorKt.class,
            "CircularProgressIndicator-LxG7B9w", Modifier.class, long.class, float.class, long.class, int.class,
            Composer.class, int.class, int.class);

    protected w5_2() {
    }

    /** CircularProgressIndicator(modifier, color, strokeWidth, trackColor, strokeCap) */
    public static void a(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap,
            Composer composer, int changed, int defaults) {
        CompiledCalls.call(CIRCULAR, null, modifier, color, strokeWidth, trackColor, strokeCap, composer, changed,
                defaults);
    }
}
