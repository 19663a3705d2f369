/*
 * Re-renders FormComponents.optionalLabel with a stored label and two flags. Both switch branches
 * make the identical call, so classId does not change the output. The stored $changed is passed
 * with bit 1 set through Updater.updateChangedFlags, so 2 becomes 3.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

public final class SettingsActionLambda implements Function2 {

    public final int classId;
    public final String label;
    /**
     * enabled and required reach optionalLabel in this order, as the second and third arguments
     * after the label.
     */
    public final boolean enabled;
    public final boolean required;
    public final int $changed;

    public SettingsActionLambda(String label, boolean enabled, boolean required, int changed, int classId) {
        this.classId = classId;
        this.label = label;
        this.enabled = enabled;
        this.required = required;
        this.$changed = changed;
    }

    /**
     * The Integer argument is read with intValue only, so null throws NullPointerException and
     * another type ClassCastException. The return is always Unit.INSTANCE.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.classId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        switch (variant) {
            case 0:
                FormComponents.optionalLabel(this.label, this.enabled, this.required, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                FormComponents.optionalLabel(this.label, this.enabled, this.required, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
