// Name the compiled build gave to Material3's AppBarKt (androidx.compose.material3), pointed at the
// real compiled TopAppBar.
package t1;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.material3.AppBarKt;
import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import java.lang.reflect.Method;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import w1.CompiledCalls;

public class w_2 {
    private static final Method TOP_APP_BAR = CompiledCalls.method(AppBarKt.class, "TopAppBar-GHTll3U",
            Function2.class, Modifier.class, Function2.class, Function3.class, float.class, WindowInsets.class,
            TopAppBarColors.class, TopAppBarScrollBehavior.class, Composer.class, int.class, int.class);

    protected w_2() {
    }

    /**
     * TopAppBar(title, modifier, navigationIcon, actions, expandedHeight, windowInsets, colors); the compiled build
     * dropped scrollBehavior, which its callers always left to its default (its $default bit is set).
     */
    public static void b(Function2 title, Modifier modifier, Function2 navigationIcon, Function3 actions,
            float expandedHeight, WindowInsets windowInsets, TopAppBarColors colors, Composer composer, int changed,
            int defaults) {
        CompiledCalls.call(TOP_APP_BAR, null, title, modifier, navigationIcon, actions, expandedHeight, windowInsets,
                colors, null, composer, changed, defaults);
    }
}
