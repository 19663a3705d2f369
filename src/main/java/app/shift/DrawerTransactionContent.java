/*
 * Composable body for the drawer transaction dialog, holding the values captured when it was
 * created. On each call it either skips or emits a ContentDialog titled Drawer transaction.
 * dismiss goes to the dialog, and the remaining values go to a ShiftCashContent used as its
 * content.
 */
package app.shift;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;

import app.ui2.FeedbackComponentsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class DrawerTransactionContent implements Function2 {
    public final boolean $enabled;
    public final Double $amount;
    public final Function0 $dismiss;
    public final Function0 $onConfirm;
    public final String $title;
    public final MutableState $onAmountChange;
    public final MutableState $onConfirmChange;
    public final List $actions;
    public final Function1 $sessions;
    public final MutableState $onConfirmEnabledChange;
    public final Function4 $onConfirmVisibilityChange;

    /**
     * The parameter order differs from both the field order and the ShiftCashContent argument
     * order, so match values by name when changing it.
     */
    public DrawerTransactionContent(Function0 dismiss, Double amount, Function0 onConfirm, String title, MutableState onAmountChange, MutableState onConfirmChange, List actions, Function1 sessions, MutableState onConfirmEnabledChange, boolean enabled, Function4 onConfirmVisibilityChange) {
        this.$dismiss = dismiss;
        this.$amount = amount;
        this.$onConfirm = onConfirm;
        this.$title = title;
        this.$onAmountChange = onAmountChange;
        this.$onConfirmChange = onConfirmChange;
        this.$actions = actions;
        this.$sessions = sessions;
        this.$onConfirmEnabledChange = onConfirmEnabledChange;
        this.$enabled = enabled;
        this.$onConfirmVisibilityChange = onConfirmVisibilityChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        int changedFlags = ((Number) changed).intValue();
        // When the low two bits of changed equal 2 and the composer is skipping, the previous
        // output stands, so the whole group is skipped and nothing is rebuilt.
        if ((changedFlags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            Function0 dismiss = this.$dismiss;
            Double amount = this.$amount;
            Function0 onConfirm = this.$onConfirm;
            String title = this.$title;
            MutableState onAmountChange = this.$onAmountChange;
            MutableState onConfirmChange = this.$onConfirmChange;
            List actions = this.$actions;
            Function1 sessions = this.$sessions;
            MutableState onConfirmEnabledChange = this.$onConfirmEnabledChange;
            boolean enabled = this.$enabled;
            Function4 onConfirmVisibilityChange = this.$onConfirmVisibilityChange;
            // dismiss is left out of the content and only reaches the dialog. The numeric key goes
            // to e2.n_2.d together with the composer.
            e2.h content = e2.n_2.d(877165382, new ShiftCashContent(amount, onConfirm, title, onAmountChange, onConfirmChange, actions, sessions, onConfirmEnabledChange, enabled, onConfirmVisibilityChange), composer);
            // content fills the sixth argument, and the three nulls leave the fifth slot and its
            // neighbours empty.
            FeedbackComponentsKt.ContentDialog("Drawer transaction", dismiss, null, null, null, content, composer, 196614, 28);
        }

        return Unit.INSTANCE;
    }
}
