/*
 * No-argument action that calls CashManagementUi.submitAmount with its captured values, choosing
 * the final boolean from mode.
 */
package app.shift;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

import app.ui2.CashManagementUi;

import androidx.compose.runtime.MutableState;

public final class SheetActionRunner implements Function0 {
    public final MutableState content;
    public final MutableState enabled;
    public final boolean primary;
    public final MutableState secondary;
    public final Function4 tertiary;
    public final int mode;

    public SheetActionRunner(boolean primary, Function4 tertiary, MutableState content, MutableState enabled, MutableState secondary, int mode) {
        this.mode = mode;
        this.primary = primary;
        this.tertiary = tertiary;
        this.content = content;
        this.enabled = enabled;
        this.secondary = secondary;
    }

    @Override
    public final Object invoke() {
        // Mode 0 passes true, and every other mode, not just 1, passes false. submitAmount takes
        // primary, tertiary, content, enabled, secondary in that order, unlike the constructor.
        switch (this.mode) {
            case 0:
                CashManagementUi.submitAmount(primary, tertiary, content, enabled, secondary, true);
                return Unit.INSTANCE;
            default:
                CashManagementUi.submitAmount(primary, tertiary, content, enabled, secondary, false);
                return Unit.INSTANCE;
        }
    }
}
