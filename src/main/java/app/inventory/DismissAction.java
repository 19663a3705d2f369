/*
 * Builds a no-argument callback that first sets a boolean MutableState to false and then calls
 * $onDone. $switch picks how the value is written: variants 0, 2 and 3 call setValue directly,
 * while 1 and any other value go through FormComponents.updateState.
 */
package app.inventory;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.PosScreensKt;
import app.ui2.ProductCategoryScreens;

import androidx.compose.runtime.MutableState;

public final class DismissAction implements Function0 {
    public final Function0 $onDone;
    public final MutableState $state;
    public final int $switch;

    public DismissAction(Function0 function0, MutableState mutableState, int i) {
        this.$switch = i;
        this.$onDone = function0;
        this.$state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$switch) {
            case 0:
                this.$state.setValue(Boolean.FALSE);
                this.$onDone.invoke();
                return Unit.INSTANCE;
            case 1:
                app.forms.FormComponents.updateState(this.$state, false);
                this.$onDone.invoke();
                return Unit.INSTANCE;
            case 2:
                this.$state.setValue(Boolean.FALSE);
                this.$onDone.invoke();
                return Unit.INSTANCE;
            case 3:
                this.$state.setValue(Boolean.FALSE);
                this.$onDone.invoke();
                return Unit.INSTANCE;
            default:
                app.forms.FormComponents.updateState(this.$state, false);
                this.$onDone.invoke();
                return Unit.INSTANCE;
        }
    }
}
