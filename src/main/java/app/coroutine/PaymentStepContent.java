/*
 * Bundles a confirm callback and a cancel callback into a two-argument composable function that
 * opens one of four dialogs or fields, chosen by kind. The caller fixes kind at construction.
 * invoke casts its first argument to Composer, requires the second to be a Number, passes both
 * callbacks and the composer to the chosen ConfirmDialogs, ReceiptComposables or CashManagementUi
 * call, and returns Unit.
 */
package app.coroutine;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import app.runtime.Updater;
import app.ui2.CashManagementUi;
import app.ui3.ConfirmDialogs;
import app.ui3.ReceiptComposables;

public final class PaymentStepContent implements Function2 {
    public final int kind;
    public final Function1 onConfirm;
    public final Function0 onCancel;

    public PaymentStepContent(Function1 onConfirm, Function0 onCancel, int index, int i) {
        this.kind = i;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
    }

    /**
     * Kind 0 gives the confirm dialog, 1 the reprint reason dialog and 2 the email dialog; any
     * other value, negatives included, falls to the amount field.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                ((Number) obj2).intValue();
                int flagsFor = Updater.flagsFor(1);
                ConfirmDialogs.showConfirmDialog(this.onConfirm, this.onCancel, composer, flagsFor);
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) obj;
                ((Number) obj2).intValue();
                int flagsFor2 = Updater.flagsFor(1);
                ReceiptComposables.ReprintReasonDialog(this.onConfirm, this.onCancel, composer2, flagsFor2);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) obj;
                ((Number) obj2).intValue();
                int flagsFor3 = Updater.flagsFor(1);
                ReceiptComposables.EmailDialog(this.onConfirm, this.onCancel, composer3, flagsFor3);
                return Unit.INSTANCE;
            default:
                Composer composer4 = (Composer) obj;
                ((Number) obj2).intValue();
                // Only this branch passes Updater.flagsFor(25015); the other three pass
                // Updater.flagsFor(1).
                int flagsFor4 = Updater.flagsFor(25015);
                CashManagementUi.showAmountField(this.onConfirm, this.onCancel, composer4, flagsFor4);
                return Unit.INSTANCE;
        }
    }
}
