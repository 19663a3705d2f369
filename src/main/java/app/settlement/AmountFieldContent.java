/*
 * Function2 that draws the submit button for a payment amount in one of two screens, picked by
 * which constructor ran. Variant 0 works with a SettlementViewModel and a CreditDetailUiState, and
 * variant 1 with a CreditViewModel and a CreditUiState. On each composition the amount text is
 * parsed to decide whether the button is enabled, and a remembered PaymentSubmitLambda serves as
 * its click handler. a6_2.k draws the button with a label taken from ComposableSingletons.
 */
package app.settlement;

import androidx.lifecycle.ViewModel;

import java.math.BigDecimal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import compose.ui.lambdas.a6_2;

import w1.l_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.runtime.MutableState;

public final class AmountFieldContent implements Function2 {
    /**
     * Set to 0 by the SettlementViewModel constructor and to 1 by the CreditViewModel one; invoke
     * switches on it.
     */
    public final int variant;
    public final ViewModel viewModel;
    public final long id;
    /**
     * Holds the typed amount as a String and is read on every composition.
     */
    public final MutableState amountInput;
    public final MutableState firstState;
    public final MutableState secondState;
    public final MutableState thirdState;
    /**
     * Declared as State, but both constructors take a MutableState, which variant 0 casts back so
     * it can pass it on.
     */
    public final State fourthState;

    /**
     * Variant 0: the second state is the CreditDetailUiState, read through firstState, and the
     * remaining three fill secondState to fourthState in order.
     */
    public AmountFieldContent(SettlementViewModel settlementViewModel, long j, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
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
                Composer composer = (Composer) obj;
                int intValue = ((Number) obj2).intValue();
                if ((intValue & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // The button is enabled only for text that parses to a number above zero. For
                    // example, "12.50" gives true unless a settlement is in progress, while "0",
                    // "-3" or "abc" (null from the parse) give false.
                    BigDecimal bigDecimalOrNull = StringsKt.toBigDecimalOrNull((String) this.amountInput.getValue());
                    // Submitting needs a positive amount and no settlement in progress
                    if (bigDecimalOrNull != null && bigDecimalOrNull.signum() > 0 && !((CreditDetailUiState) this.firstState.getValue()).settling) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                    }
                    composer.startReplaceGroup(-1224400529);
                    // The single | makes both changed checks run on every composition, so each key
                    // is recorded even when the first already differs.
                    boolean invalid = composer.changedInstance(settlementViewModel) | composer.changed(this.id);
                    MutableState amount = this.amountInput;
                    MutableState second = this.secondState;
                    MutableState third = this.thirdState;
                    MutableState fourth = (MutableState) this.fourthState;
                    Object next = composer.rememberedValue();
                    // A new PaymentSubmitLambda replaces the remembered one when the view model
                    // instance or the id changed, or when the slot holds l_2.a. Otherwise the
                    // earlier one is reused.
                    if (invalid || next == l_2.a) {
                        next = new PaymentSubmitLambda(settlementViewModel, this.id, amount, second, third, fourth, 0);
                        composer.updateRememberedValue(next);
                    }
                    Function0 function = (Function0) next;
                    // The replace group opened above is closed before the button call, so the
                    // remembered handler sits in its own group.
                    composer.endReplaceGroup();
                    a6_2.k(function, null, canSubmit, null, null, null, ComposableSingletons.buttonLambda, composer, 805306368, 506);
                }
                return Unit.INSTANCE;
            default:
                CreditViewModel creditViewModel = (CreditViewModel) this.viewModel;
                Composer composer2 = (Composer) obj;
                int intValue2 = ((Number) obj2).intValue();
                if ((intValue2 & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    BigDecimal bigDecimalOrNull2 = StringsKt.toBigDecimalOrNull((String) this.amountInput.getValue());
                    if (bigDecimalOrNull2 != null && bigDecimalOrNull2.signum() > 0 && !((CreditUiState) this.fourthState.getValue()).settling) {
                        canSubmit = true;
                    } else {
                        canSubmit = false;
                    }
                    composer2.startReplaceGroup(-1224400529);
                    boolean invalid2 = composer2.changedInstance(creditViewModel) | composer2.changed(this.id);
                    Object next2 = composer2.rememberedValue();
                    if (invalid2 || next2 == l_2.a) {
                        // Given the field order each constructor uses, both variants hand
                        // PaymentSubmitLambda the first, third, fourth and fifth constructor
                        // states and leave out the UI state. The trailing int matches this
                        // object's variant.
                        next2 = new PaymentSubmitLambda(creditViewModel, this.id, this.amountInput, this.firstState, this.secondState, this.thirdState, 1);
                        composer2.updateRememberedValue(next2);
                    }
                    Function0 function2 = (Function0) next2;
                    composer2.endReplaceGroup();
                    a6_2.k(function2, null, canSubmit, null, null, null, ComposableSingletons.titleLambda, composer2, 805306368, 506);
                }
                return Unit.INSTANCE;
        }
    }

    /**
     * Variant 1: the second state is the CreditUiState, stored in fourthState, while the last
     * three go to firstState through thirdState.
     */
    public AmountFieldContent(CreditViewModel creditViewModel, long j, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5) {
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
