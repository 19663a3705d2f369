/*
 * Stepper action that moves the count held in state down by one for caseIndex 0, or up by one for
 * any other caseIndex. It hands the new count, amount, list and both states to
 * PaymentSheetUtils.updateSplitAmounts.
 */
package app.checkout2;

import java.math.BigDecimal;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui2.PaymentSheetUtils;
import androidx.compose.runtime.MutableState;

public final class StepLambda implements Function0 {
    public final int caseIndex;
    public final BigDecimal amount;
    public final List list;
    public final MutableState other;
    public final MutableState state;

    public StepLambda(int caseIndex, BigDecimal amount, List list, MutableState state, MutableState other) {
        this.caseIndex = caseIndex;
        this.state = state;
        this.amount = amount;
        this.list = list;
        this.other = other;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                MutableState state = this.state;
                int intValue = ((Number) state.getValue()).intValue();
                BigDecimal amount = this.amount;
                List list = this.list;
                // No bound is applied here. With state at 1 this passes 0, and with state at 2 the
                // default branch passes 3.
                PaymentSheetUtils.updateSplitAmounts(intValue - 1, amount, list, state, this.other);
                return Unit.INSTANCE;
            default:
                MutableState state2 = this.state;
                // The state value is read as a Number, so the MutableState must hold a numeric
                // value or the cast fails.
                int intValue2 = ((Number) state2.getValue()).intValue();
                BigDecimal amount2 = this.amount;
                List list2 = this.list;
                PaymentSheetUtils.updateSplitAmounts(intValue2 + 1, amount2, list2, state2, this.other);
                return Unit.INSTANCE;
        }
    }
}
