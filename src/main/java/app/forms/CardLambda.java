/*
 * Renders one stored string through LoadingText.showMessage when classId is 0, and through
 * FeedbackComponentsKt.HintText for any other id.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.FeedbackComponentsKt;
import app.ui2.LoadingText;

public final class CardLambda implements Function2 {

    public final int classId;
    public final String value;
    public final int $changed;

    public CardLambda(String value, int changed, int classId) {
        this.classId = classId;
        this.value = value;
        this.$changed = changed;
    }

    /**
     * Both branches pass $changed with bit 1 set (for example, 2 becomes 3) through
     * Updater.updateChangedFlags. The Integer argument is only cast, so null or another type
     * throws.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.classId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                LoadingText.showMessage(this.value, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
            default:
                FeedbackComponentsKt.HintText(this.value, composer, Updater.updateChangedFlags(this.$changed | 1));
                return Unit.INSTANCE;
        }
    }
}
