/*
 * Composable body for the Shift end dialog. From the captured values it builds a header with
 * ShiftScreenContent and a body with ShiftCashContent, then passes both to ContentDialog along
 * with the dismiss callback. Nothing is emitted when the composer skips an unchanged call.
 */
package app.shift;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import app.ui2.FeedbackComponentsKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;

public final class ShiftEndContent implements Function2 {
    public final Function0 $dismiss;
    public final MutableState $this_ShiftEndDialog;
    public final BigDecimal $summary;
    public final String $paidTotal;
    public final MutableState $summaryTotal;
    public final BigDecimal $cancelTotal;
    public final MutableState $cashTotal;
    public final MutableState $cardPayments;
    public final String $guestBalance;
    public final boolean $paymentCount;
    public final boolean $showDetails;
    public final String $paymentSummary;
    public final BigDecimal $onConfirm;

    /**
     * Thirteen arguments in an order unlike both the field declarations and the downstream
     * constructors, so match them by name when editing.
     */
    public ShiftEndContent(Function0 dismiss, BigDecimal summary, boolean paymentCount, MutableState shiftEndDialog, String paidTotal, String guestBalance, boolean showDetails, String paymentSummary, BigDecimal cancelTotal, BigDecimal onConfirm, MutableState cashTotal, MutableState summaryTotal, MutableState cardPayments) {
        this.$dismiss = dismiss;
        this.$summary = summary;
        this.$paymentCount = paymentCount;
        this.$this_ShiftEndDialog = shiftEndDialog;
        this.$paidTotal = paidTotal;
        this.$guestBalance = guestBalance;
        this.$showDetails = showDetails;
        this.$paymentSummary = paymentSummary;
        this.$cancelTotal = cancelTotal;
        this.$onConfirm = onConfirm;
        this.$cashTotal = cashTotal;
        this.$summaryTotal = summaryTotal;
        this.$cardPayments = cardPayments;
    }

    @Override
    public final Object invoke(Object composerArg, Object changed) {
        Composer composer = (Composer) composerArg;
        if (((((Number) changed).intValue() & 3) == 2) && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            boolean paymentCount = this.$paymentCount;
            MutableState dialogState = this.$this_ShiftEndDialog;
            BigDecimal summary = this.$summary;
            // The header needs only summary, paymentCount and the dialog state.
            e2.h header = e2.n_2.d(961314529, new ShiftScreenContent(summary, paymentCount, dialogState), composer);
            MutableState summaryTotal = this.$summaryTotal;
            MutableState cardPayments = this.$cardPayments;
            String paidTotal = this.$paidTotal;
            String guestBalance = this.$guestBalance;
            boolean showDetails = this.$showDetails;
            String paymentSummary = this.$paymentSummary;
            BigDecimal cancelTotal = this.$cancelTotal;
            // summary is read a second time for the body, so the header and body receive the same
            // BigDecimal.
            BigDecimal summaryValue = this.$summary;
            BigDecimal onConfirm = this.$onConfirm;
            MutableState cashTotal = this.$cashTotal;
            e2.h body = e2.n_2.d(452405643, new ShiftCashContent(paidTotal, guestBalance, showDetails, paymentSummary, cancelTotal, summaryValue, onConfirm, cashTotal, summaryTotal, cardPayments), composer);
            // Header and body fill the fifth and sixth arguments; the drawer transaction dialog
            // passes null in the fifth.
            FeedbackComponentsKt.ContentDialog("Shift end", this.$dismiss, null, null, header, body, composer, 221190, 12);
        }
        return Unit.INSTANCE;
    }
}
