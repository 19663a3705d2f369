/*
 * Re-renders FeedbackComponentsKt.PhaseContent with the phase, data, retry callback and content
 * captured at construction. On each call the content is cast to Function3. The flags passed are
 * always Updater.updateChangedFlags(3073), whatever Integer is supplied.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;

import app.ui2.FeedbackComponentsKt;

public final class BannerLambda implements Function2 {

    /**
     * Both switch cases make the same call with the same arguments, so what is rendered does not
     * depend on classId.
     */
    public final int classId;
    public final CreditPhase phase;
    public final Object data;
    public final Function0 onRetry;
    /**
     * The content is stored as ComposableLambdaImpl but used as a Function3. A lambda lacking that
     * interface fails with ClassCastException only when invoke runs.
     */
    public final ComposableLambdaImpl content;

    public BannerLambda(CreditPhase phase, Object data, Function0 onRetry, ComposableLambdaImpl content, int changed, int classId) {
        this.classId = classId;
        this.phase = phase;
        this.data = data;
        this.onRetry = onRetry;
        this.content = content;
    }

    /**
     * The Integer argument is only cast, so null or another type throws. Each path returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                FeedbackComponentsKt.PhaseContent(this.phase, this.data, this.onRetry, (kotlin.jvm.functions.Function3) this.content, composer, Updater.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                FeedbackComponentsKt.PhaseContent(this.phase, this.data, this.onRetry, (kotlin.jvm.functions.Function3) this.content, composer, Updater.updateChangedFlags(3073));
                return Unit.INSTANCE;
            }
        }
    }
}
