/*
 * Renders one of three composables around a stored lambda, chosen by classId, when invoked with a
 * Composer and an Integer. The caller supplies the content lambda and the variant id. invoke casts
 * the lambda to the interface the chosen target takes.
 */
package app.forms;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.FeedbackComponentsKt;
import app.ui2.LoadingText;

public final class ActionLambda implements Function2 {

    /**
     * Selects the target: 0 is LoadingText.show, 1 is FeedbackComponentsKt.ContentContainer, and
     * any other value is FormComponents.paddedSection.
     */
    public final int classId;
    public final ComposableLambdaImpl labelValue;

    public ActionLambda(ComposableLambdaImpl content, int changed, int classId) {
        this.classId = classId;
        this.labelValue = content;
    }

    /**
     * The Integer argument is only cast, so null or another type throws before anything renders.
     * Every branch passes the same fixed flags, Updater.updateChangedFlags(7), and returns
     * Unit.INSTANCE.
     */
    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int variant = this.classId;
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        switch (variant) {
            case 0:
                // If the stored lambda does not implement the interface this branch casts to,
                // invoke throws ClassCastException here rather than at construction.
                LoadingText.show((kotlin.jvm.functions.Function3) this.labelValue, composer, Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 1:
                FeedbackComponentsKt.ContentContainer((Function2) this.labelValue, composer, Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                FormComponents.paddedSection((kotlin.jvm.functions.Function3) this.labelValue, composer, Updater.updateChangedFlags(7));
                return Unit.INSTANCE;
        }
    }
}
