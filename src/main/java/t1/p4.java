// Name the compiled build gave to Material3's IconKt (androidx.compose.material3), pointed at the
// real compiled Icon.
package t1;

import androidx.compose.material3.IconKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;
import java.lang.reflect.Method;
import w1.CompiledCalls;

public class p4 {
    private static final Method ICON = CompiledCalls.method(IconKt.class, "Icon-ww6aTOc", ImageVector.class,
            String.class, Modifier.class, long.class, Composer.class, int.class, int.class);

    protected p4() {
    }

    /** Icon(imageVector, contentDescription, modifier, tint) */
    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint,
            Composer composer, int changed, int defaults) {
        CompiledCalls.call(ICON, null, imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
