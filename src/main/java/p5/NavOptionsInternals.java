// NavOptionsBuilder's private state (its NavOptions.Builder, inclusive and saveState) and
// NavOptions.Builder's animations, which the compiled build read and wrote directly after inlining
// popUpTo and anim; neither class gives them a public accessor.
package p5;

import androidx.navigation.NavOptions;
import androidx.navigation.NavOptionsBuilder;
import java.lang.reflect.Field;

public final class NavOptionsInternals {
    private NavOptionsInternals() {
    }

    private static Field field(Class<?> owner, String name) {
        try {
            Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new NoSuchFieldError(owner.getName() + "." + name);
        }
    }

    public static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalAccessError(e.getMessage());
        }
    }

    /** NavOptionsBuilder.popUpToId's setter (internal to navigation-common) */
    public static void setPopUpToId(NavOptionsBuilder builder, int id) {
        builder.setPopUpToId$navigation_common_release(id);
    }

    public static NavOptions.Builder builder(NavOptionsBuilder builder) {
        return (NavOptions.Builder) get(builder, "builder");
    }
}
