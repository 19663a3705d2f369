/*
 * Function2 that, when called with a Composer, calls FormComponents.verticalGap again with the
 * height, change bits and default flags captured at construction, then returns Unit.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class CallWrapper implements Function2 {

    public final int height;
    public final int changed;
    public final int defaultFlags;

    public CallWrapper(int i, int i2, int i3) {
        this.height = i;
        this.changed = i2;
        this.defaultFlags = i3;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // Bit 0 is set on the stored change bits before b_2.w, e.g. 4 becomes 5.
        int i = b_2.w(this.changed | 1);
        FormComponents.verticalGap(this.height, composer, i, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
