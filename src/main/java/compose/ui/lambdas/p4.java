// Name the compiled build gave to the same Material3 class as t1.p4; forwards to it.
package compose.ui.lambdas;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

public final class p4 {
    private p4() {
    }

    /** Icon(imageVector, contentDescription, modifier, tint) */
    public static void b(ImageVector imageVector, String contentDescription, Modifier modifier, long tint, Composer composer, int changed, int defaults) {
        t1.p4.b(imageVector, contentDescription, modifier, tint, composer, changed, defaults);
    }
}
