// Names the compiled build gave to Material3's text fields and selection controls
// (androidx.compose.material3: TextFieldKt, OutlinedTextFieldKt, RadioButtonKt), pointed at the real
// composables in their compiled form. The compiled build dropped the parameters that every call left
// to its default (and the last $changed word, always 0); their $default bits are set here.
package t1;

import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.RadioButtonColors;
import androidx.compose.material3.RadioButtonKt;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

@SuppressWarnings({"unchecked", "rawtypes"})
public class s7_2 {
    /** $default bits of the text field parameters no compiled call passes: readOnly (4), the icons, prefix,
     *  suffix, supporting text, isError and visual transformation (8-14), interaction source and shape (20, 21). */
    private static final int DROPPED = (1 << 4) | (0x7f << 8) | (1 << 20) | (1 << 21);

    /** Every text field parameter (0-22) left to its default. */
    private static final int ALL = (1 << 23) - 1;

    protected s7_2() {
    }

    /**
     * TextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, keyboardOptions,
     * keyboardActions, singleLine, maxLines, minLines, colors) for a String value.
     */
    public static void a(String value, Function1 onValueChange, Modifier modifier, boolean enabled, Object textStyle,
            Object label, Object placeholder, Object icon, Object keyboardOptions, Object keyboardActions,
            boolean singleLine, int maxLines, int minLines, Object interactionSource, Object colors,
            Composer composer, int changed, int changed1, int defaults) {
        TextFieldKt.TextField(value, onValueChange, modifier, enabled, false, (TextStyle) textStyle,
                (Function2) label, (Function2) placeholder, null, null, null, null, null, false, null,
                (KeyboardOptions) keyboardOptions, (KeyboardActions) keyboardActions, singleLine, maxLines, minLines,
                null, null, (TextFieldColors) colors, composer, changed, changed1, 0, defaults | DROPPED);
    }

    /**
     * TextField(value, onValueChange, modifier, enabled, textStyle, label, placeholder, keyboardOptions,
     * keyboardActions, singleLine, maxLines, minLines, colors) in the form whose $changed1 and $default
     * words the compiled build folded in: what is passed (not null, maxLines and minLines above 0) counts as
     * given.
     */
    public static void b(Object value, Function1 onValueChange, Modifier modifier, boolean enabled, Object textStyle,
            Object label, Object placeholder, Object keyboardOptions, Object keyboardActions, boolean singleLine,
            int maxLines, int minLines, Object interactionSource, Object colors, Composer composer, int changed) {
        int defaults = ALL & ~((1 << 0) | (1 << 1) | (1 << 3) | (1 << 17));
        if (modifier != null) defaults &= ~(1 << 2);
        if (textStyle != null) defaults &= ~(1 << 5);
        if (label != null) defaults &= ~(1 << 6);
        if (placeholder != null) defaults &= ~(1 << 7);
        if (keyboardOptions != null) defaults &= ~(1 << 15);
        if (keyboardActions != null) defaults &= ~(1 << 16);
        if (maxLines > 0) defaults &= ~(1 << 18);
        if (minLines > 0) defaults &= ~(1 << 19);
        if (colors != null) defaults &= ~(1 << 22);
        if (value instanceof TextFieldValue) {
            TextFieldKt.TextField((TextFieldValue) value, onValueChange, modifier, enabled, false,
                    (TextStyle) textStyle, (Function2) label, (Function2) placeholder, null, null, null, null, null,
                    false, null, (KeyboardOptions) keyboardOptions, (KeyboardActions) keyboardActions, singleLine,
                    maxLines, minLines, null, null, (TextFieldColors) colors, composer, changed, 0, 0, defaults);
        } else {
            TextFieldKt.TextField((String) value, onValueChange, modifier, enabled, false, (TextStyle) textStyle,
                    (Function2) label, (Function2) placeholder, null, null, null, null, null, false, null,
                    (KeyboardOptions) keyboardOptions, (KeyboardActions) keyboardActions, singleLine, maxLines,
                    minLines, null, null, (TextFieldColors) colors, composer, changed, 0, 0, defaults);
        }
    }

    /**
     * OutlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder,
     * isError, visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines) for a
     * String value; icon, interactionSource and colors stand for parameters every call left to its default.
     */
    public static void outlined(String value, Function1 onValueChange, Modifier modifier, boolean enabled,
            boolean readOnly, Object textStyle, Object label, Object placeholder, Object icon, boolean isError,
            Object visualTransformation, Object keyboardOptions, Object keyboardActions, boolean singleLine,
            int maxLines, int minLines, Object interactionSource, Object colors, Composer composer, int changed,
            int changed1, int defaults) {
        OutlinedTextFieldKt.OutlinedTextField(value, onValueChange, modifier, enabled, readOnly,
                (TextStyle) textStyle, (Function2) label, (Function2) placeholder, null, null, null, null, null,
                isError, (VisualTransformation) visualTransformation, (KeyboardOptions) keyboardOptions,
                (KeyboardActions) keyboardActions, singleLine, maxLines, minLines, null, null, null, composer,
                changed, changed1, 0, defaults | (0x1f << 8) | (1 << 20) | (1 << 21) | (1 << 22));
    }

    /** RadioButton(selected, onClick, modifier, enabled, colors); the interaction source stays its default. */
    public static void radioButton(boolean selected, Object onClick, Modifier modifier, boolean enabled,
            Object colors, Composer composer, int changed, int defaults) {
        RadioButtonKt.RadioButton(selected, (Function0) onClick, modifier, enabled, (RadioButtonColors) colors, null, composer,
                changed, defaults | (1 << 5));
    }
}
