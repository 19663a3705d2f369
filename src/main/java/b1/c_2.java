// Name the compiled build gave to Compose's SpacerKt (androidx.compose.foundation.layout), pointed
// at the real compiled function.
package b1;

import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class c_2 {
    private c_2() {
    }

    /** Spacer(modifier); the compiled build dropped its constant changed flags (0) */
    public static void a(Modifier modifier, Composer composer) {
        SpacerKt.Spacer(modifier, composer, 0);
    }
}
