// Name the compiled build gave to Compose's ScrollKt (androidx.compose.foundation), pointed at the
// real compiled functions.
package app.ui2;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class b2_2 {
    private b2_2() {
    }

    /** rememberScrollState() */
    public static ScrollState b(Composer composer) {
        return ScrollKt.rememberScrollState(0, composer, 0, 1);
    }

    /** verticalScroll(state), or horizontalScroll(state) when vertical is false */
    public static Modifier c(Modifier modifier, ScrollState state, boolean vertical) {
        return vertical
                ? ScrollKt.verticalScroll(modifier, state, true, null, false)
                : ScrollKt.horizontalScroll(modifier, state, true, null, false);
    }
}
