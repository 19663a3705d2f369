package q5;

import androidx.compose.runtime.MutableState;
import androidx.navigation.compose.ComposeNavigator;

/** ComposeNavigator's isPop, internal to navigation-compose (public in its compiled form). */
public final class NavigatorInternals {
    private NavigatorInternals() {
    }

    public static MutableState<Boolean> isPop(ComposeNavigator navigator) {
        return navigator.isPop$navigation_compose_release();
    }
}
