/*
 * Function2 that keeps the label, current value, option list, content function, modifier, enabled
 * flag and hint of a FormComponents.dropdown call. It repeats that call with the Composer it
 * receives and returns Unit.
 */
package app.forms;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class ParamsWrapper implements Function2 {
    public final String label;
    public final String value;
    /**
     * Handed to dropdown as the same List reference.
     */
    public final List options;
    public final Function2 content;
    public final Modifier modifier;
    public final boolean enabled;
    public final String hint;
    public final int changed;
    public final int defaultFlags;

    public ParamsWrapper(String str, String str2, List list, Function2 function2, Modifier modifier, boolean z, String str3, int i, int i2) {
        this.label = str;
        this.value = str2;
        this.options = list;
        this.content = function2;
        this.modifier = modifier;
        this.enabled = z;
        this.hint = str3;
        this.changed = i;
        this.defaultFlags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Only the change bits are altered: bit 0 is set before b_2.w, e.g. 0 becomes 1.
        // defaultFlags reach dropdown as stored.
        int i = b_2.w(this.changed | 1);
        FormComponents.dropdown(this.label, this.value, this.options, this.content, this.modifier, this.enabled, this.hint, composer, i, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
