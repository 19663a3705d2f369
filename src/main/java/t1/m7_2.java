// Name the compiled build gave to Material3's TextFieldDefaults (androidx.compose.material3), pointed
// at the real object and its compiled colors().
package t1;

import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldDefaults;
import androidx.compose.runtime.Composer;
import java.lang.reflect.Method;
import java.util.Arrays;
import w1.CompiledCalls;

public class m7_2 {
    /** TextFieldDefaults */
    public static final TextFieldDefaults a = TextFieldDefaults.INSTANCE;

    private static final int COLOR_PARAMS = 43;
    private static final int SELECTION_INDEX = 10;
    private static final Method COLORS = colorsMethod();

    protected m7_2() {
    }

    private static Method colorsMethod() {
        Class<?>[] params = new Class<?>[COLOR_PARAMS + 8];
        Arrays.fill(params, 0, COLOR_PARAMS, long.class);
        params[SELECTION_INDEX] = TextSelectionColors.class;
        params[COLOR_PARAMS] = Composer.class;
        Arrays.fill(params, COLOR_PARAMS + 1, COLOR_PARAMS + 8, int.class);
        return CompiledCalls.method(TextFieldDefaults.class, "colors-0hiis_0", params);
    }

    /**
     * colors(focusedContainerColor, unfocusedContainerColor, disabledContainerColor); every other color is left
     * to its default (the compiled build kept only the first $default word; the second is all defaults).
     */
    public static TextFieldColors c(long focusedContainerColor, long unfocusedContainerColor,
            long disabledContainerColor, Composer composer, int defaults) {
        Object[] args = new Object[COLOR_PARAMS + 8];
        Arrays.fill(args, 0, COLOR_PARAMS, 0L);
        args[SELECTION_INDEX] = null;
        args[4] = focusedContainerColor;
        args[5] = unfocusedContainerColor;
        args[6] = disabledContainerColor;
        args[COLOR_PARAMS] = composer;
        Arrays.fill(args, COLOR_PARAMS + 1, COLOR_PARAMS + 6, 0);
        args[COLOR_PARAMS + 6] = defaults;
        args[COLOR_PARAMS + 7] = -1;
        return (TextFieldColors) CompiledCalls.call(COLORS, TextFieldDefaults.INSTANCE, args);
    }
}
