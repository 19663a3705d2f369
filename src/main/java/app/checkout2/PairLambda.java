/*
 * Composable callback that shows the payment screen through ShopScreensKt.showPaymentScreen, using
 * the captured click and cancel callbacks and the view model.
 */
package app.checkout2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.ShopScreensKt;
import androidx.compose.runtime.Composer;

public final class PairLambda implements Function2 {
    public final int caseIndex;
    public final CheckoutViewModel viewModel;
    public final Function0 onClick;
    public final Function0 onCancel;

    public PairLambda(Function0 onClick, Function0 onCancel, CheckoutViewModel viewModel, int changed, int caseIndex) {
        this.caseIndex = caseIndex;
        this.onClick = onClick;
        this.onCancel = onCancel;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.caseIndex;
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        // Both branches make the same call, with w1.b_2.w(1) and a trailing 0, so caseIndex does
        // not change the result.
        switch (i) {
            case 0:
                int angle = w1.b_2.w(1);
                ShopScreensKt.showPaymentScreen(this.onClick, this.onCancel, this.viewModel, composer, angle, 0);
                return Unit.INSTANCE;
            default:
                int angle2 = w1.b_2.w(1);
                ShopScreensKt.showPaymentScreen(this.onClick, this.onCancel, this.viewModel, composer, angle2, 0);
                return Unit.INSTANCE;
        }
    }
}
