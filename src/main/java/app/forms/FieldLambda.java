/*
 * Re-renders one of two message-with-action composables. The constructor fixes the variant: the
 * String-label overload sets classId 0 and renders FeedbackComponentsKt.ErrorState, and the
 * FontState overload sets 1 and renders Screens.MessageWithAction. labelValue holds either type as
 * Object and is cast back in invoke.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.fonts.FontState;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

import app.ui2.FeedbackComponentsKt;
import app.ui2.Screens;

public final class FieldLambda implements Function2 {

    public final int classId;
    public final String value;
    /**
     * Holds a String for classId 0 and a FontState for classId 1. The cast in invoke depends on
     * that pairing, which the constructors guarantee.
     */
    public final Object labelValue;
    public final boolean enabled;
    public final Function0 onAction;
    public final int $changed;

    /**
     * Here FontState comes second, while the other overload takes its String label last. The two
     * also differ in the type of that parameter.
     */
    public FieldLambda(String value, FontState fontState, boolean enabled, Function0 onAction, int changed) {
        this.classId = 1;
        this.value = value;
        this.labelValue = fontState;
        this.enabled = enabled;
        this.onAction = onAction;
        this.$changed = changed;
    }

    public FieldLambda(String value, boolean enabled, Function0 onAction, String labelValue, int changed) {
        this.classId = 0;
        this.value = value;
        this.enabled = enabled;
        this.onAction = onAction;
        this.labelValue = labelValue;
        this.$changed = changed;
    }

    /**
     * Each branch sets bit 1 of the stored $changed before Updater.updateChangedFlags, so 0
     * becomes 1. The Integer argument is only cast and throws on null or another type.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Arguments go as value, enabled, callback, label. The other branch passes the
                // FontState second instead.
                FeedbackComponentsKt.ErrorState(this.value, this.enabled, this.onAction, (String) this.labelValue, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                Screens.MessageWithAction(this.value, (FontState) this.labelValue, this.enabled, this.onAction, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
