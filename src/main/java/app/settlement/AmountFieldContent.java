package app.settlement;

import androidx.lifecycle.a1_2;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import compose.ui.lambdas.a6_2;

import w1.l_2;
import w1.o_2;
import w1.q2_2;
import w1.z0_2;

public final class AmountFieldContent implements Function2 {
    public final int variant;
    public final a1_2 viewModel;
    public final long id;
    public final z0_2 amountInput;
    public final z0_2 firstState;
    public final z0_2 secondState;
    public final z0_2 thirdState;
    public final q2_2 fourthState;

    /**
     * Variant 0: parameters fill the fields in declaration order, and firstState holds the
     * CreditDetailUiState read below.
     */
    public AmountFieldContent(SettlementViewModel settlementViewModel, long j, z0_2 mutableState, z0_2 mutableState2, z0_2 mutableState3, z0_2 mutableState4, z0_2 mutableState5) {
        this.variant = 0;
        this.viewModel = settlementViewModel;
        this.id = j;
        this.amountInput = mutableState;
        this.firstState = mutableState2;
        this.secondState = mutableState3;
        this.thirdState = mutableState4;
        this.fourthState = mutableState5;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        boolean canSubmit;
        switch (this.variant) {
            case 0:
                SettlementViewModel settlementViewModel = (SettlementViewModel) this.viewModel;
                o_2 composer = (o_2) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.B()) {
                    composer.R();
                } else {
                    // Empty or non-numeric text parses to null and disables submit. "0" and "-1"
                    // fail the signum test, while "0.01" passes.
                    BigDecimal bigDecimalOrNull = StringsKt.toBigDecimalOrNull((String) this.amountInput.getValue());
                    // Submitting needs a positive amount and no settlement in progress
                    if (bigDecimalOrNull != null && bigDecimalOrNull.signum() > 0 && !((CreditDetailUiState) this.firstState.getValue()).settling) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                    }
                    composer.W(-1224400529);
                    // The non-short-circuit OR makes composer.i and composer.f both run on every
                    // pass. Using || would skip the second call whenever the first returns true.
                    boolean invalid = composer.i(settlementViewModel) | composer.f(this.id);
                    z0_2 amount = this.amountInput;
                    z0_2 second = this.secondState;
                    z0_2 third = this.thirdState;
                    // fourthState is declared q2_2 but cast to z0_2 here, so it must hold a z0_2
                    // in variant 0.
                    z0_2 fourth = (z0_2) this.fourthState;
                    Object next = composer.L();
                    // A new PaymentSubmitLambda is built and stored only when invalid is true or
                    // the read value is l_2.a. Otherwise the earlier instance is reused.
                    if (invalid || next == l_2.a) {
                        next = new PaymentSubmitLambda(settlementViewModel, this.id, amount, second, third, fourth, 0);
                        composer.h0(next);
                    }
                    Function0 function = (Function0) next;
                    composer.p(false);
                    a6_2.k(function, null, canSubmit, null, null, null, ComposableSingletons.buttonLambda, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            default:
                CreditViewModel creditViewModel = (CreditViewModel) this.viewModel;
                o_2 composer2 = (o_2) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.B()) {
                    composer2.R();
                } else {
                    BigDecimal bigDecimalOrNull2 = StringsKt.toBigDecimalOrNull((String) this.amountInput.getValue());
                    if (bigDecimalOrNull2 != null && bigDecimalOrNull2.signum() > 0 && !((CreditUiState) this.fourthState.getValue()).settling) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                    }
                    composer2.W(-1224400529);
                    boolean invalid2 = composer2.i(creditViewModel) | composer2.f(this.id);
                    Object next2 = composer2.L();
                    if (invalid2 || next2 == l_2.a) {
                        // Gets tag 1 and the three states stored after the CreditUiState one,
                        // matching the field shift in the variant 1 constructor.
                        next2 = new PaymentSubmitLambda(creditViewModel, this.id, this.amountInput, this.firstState, this.secondState, this.thirdState, 1);
                        composer2.h0(next2);
                    }
                    Function0 function2 = (Function0) next2;
                    composer2.p(false);
                    // Variant 1 labels the button with titleLambda, and variant 0 uses
                    // buttonLambda.
                    a6_2.k(function2, null, canSubmit, null, null, null, ComposableSingletons.titleLambda, composer2, 805306368, 506);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1: the second parameter goes to fourthState and the next three shift into first,
     * second and third, so fourthState holds the CreditUiState here.
     */
    public AmountFieldContent(CreditViewModel creditViewModel, long j, z0_2 mutableState, z0_2 mutableState2, z0_2 mutableState3, z0_2 mutableState4, z0_2 mutableState5) {
        this.variant = 1;
        this.viewModel = creditViewModel;
        this.id = j;
        this.amountInput = mutableState;
        this.fourthState = mutableState2;
        this.firstState = mutableState3;
        this.secondState = mutableState4;
        this.thirdState = mutableState5;
    }
}
