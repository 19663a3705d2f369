// Builds Compose TextStyles (androidx.compose.ui.text) from the compiled build's raw arguments
// through the real synthetic constructor, for r3.m0_2.
package r3;

import androidx.compose.ui.text.TextStyle;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

final class TextStyles {
    /**
     * Counts TextStyle's own parameters. The constructor sought takes two more, the mask at index
     * 24 and a marker at 25, so 26 in all.
     */
    private static final int PARAMS = 24;
    /**
     * Looked up once when the class loads; if no constructor matches, the class fails to
     * initialize.
     */
    private static final Constructor<TextStyle> CONSTRUCTOR = constructor();

    private TextStyles() {
    }

    private static Constructor<TextStyle> constructor() {
        for (Constructor<?> c : TextStyle.class.getConstructors()) {
            Class<?>[] p = c.getParameterTypes();
            // A match needs 26 parameters, a long first and an int at index 15, the slots create
            // fills from color and textAlign.
            if (p.length == PARAMS + 2 && p[0] == long.class && p[15] == int.class) {
                @SuppressWarnings("unchecked")
                Constructor<TextStyle> found = (Constructor<TextStyle>) c;
                return found;
            }
        }
        throw new NoSuchMethodError("TextStyle(long, long, ..., int, DefaultConstructorMarker)");
    }

    /** TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) with its $default mask */
    static TextStyle create(long color, long fontSize, Object fontWeight, long letterSpacing, int textAlign,
            long lineHeight, int mask) {
        Object[] args = new Object[PARAMS + 2];
        args[0] = color;
        args[1] = fontSize;
        args[2] = fontWeight;
        args[7] = letterSpacing;
        // newInstance can't unbox null into a primitive parameter, so these slots get zeros while
        // the object slots stay null.
        args[11] = 0L;
        args[15] = textAlign;
        args[16] = 0;
        args[17] = lineHeight;
        args[21] = 0;
        args[22] = 0;
        // The mask picks which arguments the constructor replaces with defaults.
        args[PARAMS] = mask;
        try {
            return CONSTRUCTOR.newInstance(args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            // The constructor's own runtime exception reaches the caller unwrapped; anything else
            // comes wrapped in IllegalStateException.
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
