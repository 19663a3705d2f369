/*
 * Function2 that calls FormComponents.listActionRow with the row index, its two actions and the
 * enabled flag captured at construction, passing on the Composer it receives and returning Unit.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import w1.b_2;
import androidx.compose.runtime.Composer;

public final class FlaggedBlockWrapper implements Function2 {

    public final int index;
    public final Function0 firstAction;
    public final Function0 secondAction;
    public final boolean enabled;

    public FlaggedBlockWrapper(int i, Function0 function0, Function0 function02, boolean z, int i2) {
        this.index = i;
        this.firstAction = function0;
        this.secondAction = function02;
        this.enabled = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Number) obj2).intValue();
        // The flags passed on are always b_2.w(1), independent of the int argument and of any
        // constructor value.
        int i = b_2.w(1);
        FormComponents.listActionRow(this.index, this.firstAction, this.secondAction, this.enabled, composer, i);
        return Unit.INSTANCE;
    }
}
