// Name the compiled build gave to Material3's CheckboxKt (androidx.compose.material3), pointed at the
// real compiled Checkbox.
package t1;

import androidx.compose.material3.CheckboxColors;
import androidx.compose.material3.CheckboxKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function1;

public class r0_2 {
    protected r0_2() {
    }

    /** Checkbox(checked, onCheckedChange, modifier, enabled, colors); interactionSource was dropped */
    public static void a(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled,
            CheckboxColors colors, Composer composer, int changed, int defaults) {
        CheckboxKt.Checkbox(checked, onCheckedChange, modifier, enabled, colors, null, composer, changed, defaults);
    }
}
