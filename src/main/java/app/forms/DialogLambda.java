/*
 * Re-renders one of two keypad composables from arguments captured at construction. The
 * constructor used fixes classId: the Function0 overload sets 0 and renders
 * CalculatorKeypadKt.addValueChip, and the Function1 overload sets 1 and renders addValueField.
 * The callback is stored as a plain kotlin.Function and cast back in invoke. That cast works only
 * because each constructor pairs its id with its own parameter type.
 */
package app.forms;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.Modifier;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.CalculatorKeypadKt;

public final class DialogLambda implements Function2 {

    /**
     * Only the constructors assign this, so a caller cannot choose a variant apart from the
     * callback's type.
     */
    public final int classId;
    public final String value;
    public final Function action;
    public final Modifier modifier;
    public final boolean enabled;
    /**
     * $changed is passed through untouched as its own argument. $changed1 is the value that gets
     * bit 1 set and goes through Updater.updateChangedFlags.
     */
    public final int $changed;
    public final int $changed1;
    public final int $default;

    /**
     * Parameters come as value, callback, modifier, enabled, the order addValueField expects.
     */
    public DialogLambda(String value, Function1 action, Modifier modifier, boolean enabled, int changed, int changed1, int defaults) {
        this.classId = 1;
        this.value = value;
        this.action = action;
        this.modifier = modifier;
        this.enabled = enabled;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    /**
     * Here enabled comes before the callback, matching addValueChip. The overloads differ by
     * Function0 versus Function1 and by this order.
     */
    public DialogLambda(String value, boolean enabled, Function0 action, Modifier modifier, int changed, int changed1, int defaults) {
        this.classId = 0;
        this.value = value;
        this.enabled = enabled;
        this.action = action;
        this.modifier = modifier;
        this.$changed = changed;
        this.$changed1 = changed1;
        this.$default = defaults;
    }

    /**
     * Case 0 is the chip. The default branch covers classId 1, the only other value the
     * constructors set.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Function0 onClick = (Function0) this.action;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // enabled is the second argument for the chip but the fourth for the field.
                CalculatorKeypadKt.addValueChip(this.value, this.enabled, onClick, this.modifier, this.$changed, composer, Updater.updateChangedFlags(this.$changed1 | 1), this.$default);
                return Unit.INSTANCE;
            }
            default: {
                Function1 onValueChange = (Function1) this.action;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                CalculatorKeypadKt.addValueField(this.value, onValueChange, this.modifier, this.enabled, this.$changed, composer, Updater.updateChangedFlags(this.$changed1 | 1), this.$default);
                return Unit.INSTANCE;
            }
        }
    }
}
