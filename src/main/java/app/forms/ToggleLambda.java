/*
 * Re-renders FormComponents.separator with a stored boolean, passing fixed flags from
 * Updater.updateChangedFlags(1).
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

public final class ToggleLambda implements Function2 {

    public final boolean labelValue;

    public ToggleLambda(int changed, boolean labelValue) {
        this.labelValue = labelValue;
    }

    /**
     * The flags are a constant rather than taken from the incoming Integer, which is only cast, so
     * null or another type throws.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        FormComponents.separator(labelValue, composer, Updater.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
