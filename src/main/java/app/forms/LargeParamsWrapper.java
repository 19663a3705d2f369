/*
 * Function2 that holds every argument of one FormComponents.textInputField call, so that a later
 * call with a Composer repeats it. The text value, label, change callback, modifier, keyboard
 * type, line settings, trailing icon, enabled flag and error flag are forwarded unchanged and in
 * that order.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class LargeParamsWrapper implements Function2 {
    public final String value;
    public final String label;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final int keyboardType;
    public final boolean singleLine;
    public final int maxLines;
    public final Function2 trailingIcon;
    public final boolean enabled;
    public final boolean isError;
    /**
     * Change bits from the first call. Invoke forwards them with bit 0 set through b_2.w, e.g. 6
     * becomes 7.
     */
    public final int changed;
    /**
     * Passed through to textInputField as stored, not combined with the change bits.
     */
    public final int defaultFlags;

    public LargeParamsWrapper(String str, String str2, Function1 function1, Modifier modifier, int i, boolean z, int i2, Function2 function2, boolean z2, boolean z3, int i3, int i4) {
        this.value = str;
        this.label = str2;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.keyboardType = i;
        this.singleLine = z;
        this.maxLines = i2;
        this.trailingIcon = function2;
        this.enabled = z2;
        this.isError = z3;
        this.changed = i3;
        this.defaultFlags = i4;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        int i = b_2.w(this.changed | 1);
        FormComponents.textInputField(this.value, this.label, this.onValueChange, this.modifier, this.keyboardType, this.singleLine, this.maxLines, this.trailingIcon, this.enabled, this.isError, composer, i, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
