/*
 * Re-renders a keypad button or a titled value row from fields captured at construction. classId 0
 * selects CalculatorKeypadKt.addKeyButton, and any other id selects RefundComposables.TitledValue.
 * Two Object slots carry a Modifier and a click callback for the button, or two strings for the
 * row, and invoke casts them back.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.CalculatorKeypadKt;

import app.ui3.RefundComposables;

public final class SheetLambda implements Function2 {

    public final int classId;
    public final String value;
    /**
     * For id 0, labelValue is a Modifier and icon a Function0. Otherwise both are Strings.
     * Mismatched slots throw ClassCastException on invoke.
     */
    public final Object labelValue;
    public final Object icon;
    public final boolean enabled;
    public final int $changed;
    /**
     * Passed unchanged as the last int to either target, after the flags.
     */
    public final int onBackIcon;

    public SheetLambda(String value, Object labelValue, Object icon, boolean enabled, int changed, int onBackIcon, int classId) {
        this.classId = classId;
        this.value = value;
        this.labelValue = labelValue;
        this.icon = icon;
        this.enabled = enabled;
        this.$changed = changed;
        this.onBackIcon = onBackIcon;
    }

    /**
     * $changed gets bit 1 set before Updater.updateChangedFlags, so 8 becomes 9. The Integer
     * argument is only cast, so null or another type throws.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                CalculatorKeypadKt.addKeyButton(this.value, (Modifier) this.labelValue, (Function0) this.icon, this.enabled, composer, Updater.updateChangedFlags(this.$changed | 1), this.onBackIcon);
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                RefundComposables.TitledValue(this.value, (String) this.labelValue, (String) this.icon, this.enabled, composer, Updater.updateChangedFlags(this.$changed | 1), this.onBackIcon);
                return Unit.INSTANCE;
            }
        }
    }
}
