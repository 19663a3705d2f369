package app.checkout2;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.json.PaymentPlan;
import app.json.Tender;
import app.loyalty.CartForCustomerAction;
import app.loyalty.LoyaltyUiState;
import app.loyalty.LoyaltyViewModel;
import kotlinx.coroutines.flow.MutableStateFlow;

/**
 * The type of captured must match the case: CheckoutViewModel for 0, LoyaltyViewModel for 1,
 * Function1 for 2, Cursor for any other.
 */
public final class QueryLambda implements Function0 {
    public final int caseIndex;
    public final Object captured;
    public final int index;

    public QueryLambda(int index, int caseIndex, Object captured) {
        this.caseIndex = caseIndex;
        this.captured = captured;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            case 0:
                MutableStateFlow mutableStateFlow = ((CheckoutViewModel) this.captured).stateHolder;
                // Loops until a(value, new state) returns true, each pass starting from a fresh
                // read.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    CheckoutUiState checkoutUiState = (CheckoutUiState) value;
                    List list = checkoutUiState.plan.tenders;
                    int i = this.index;
                    Tender tender = (Tender) CollectionsKt.getOrNull(list, i);
                    // Only a tender without gatewayReference is dropped. An index past the end,
                    // e.g. 5 of 3 tenders, rebuilds the plan with all 3 kept.
                    if ((tender != null ? tender.gatewayReference : null) == null) {
                        PaymentPlan paymentPlan = checkoutUiState.plan;
                        Iterable iterable = paymentPlan.tenders;
                        ArrayList remaining = new ArrayList();
                        int position = 0;
                        for (Object item : iterable) {
                            int next = position + 1;
                            // Throws if position wraps below zero.
                            if (position < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            Tender current = (Tender) item;
                            if (position != i) {
                                remaining.add(item);
                            }
                            position = next;
                        }
                        checkoutUiState = CheckoutUiState.copy$default(checkoutUiState, null, null, null, null, null, false, PaymentPlan.copyWithTenders(paymentPlan, remaining), null, false, null, null, null, null, null, null, null, null, null, null, null, 1048511);
                    }
                    if (mutableStateFlow.a(value, checkoutUiState)) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                LoyaltyViewModel loyaltyViewModel = (LoyaltyViewModel) this.captured;
                MutableStateFlow loyaltyState = loyaltyViewModel.mutableState;
                Long contactIdValue = ((LoyaltyUiState) loyaltyState.getValue()).contactId;
                if (contactIdValue != null) {
                    long contactId = contactIdValue.longValue();
                    int points = this.index;
                    // Points must be 1 up to the current balance; with balance 100, 0 or 101 do
                    // nothing.
                    if (points > 0 && points <= ((LoyaltyUiState) loyaltyState.getValue()).balance) {
                        loyaltyViewModel.cartRepository.p(new CartForCustomerAction(contactId, loyaltyViewModel, points));
                        while (true) {
                            Object currentState = loyaltyState.getValue();
                            // Retried until a(...) returns true; each pass reapplies the message
                            // to the latest state.
                            if (loyaltyState.a(currentState, LoyaltyUiState.copy$default((LoyaltyUiState) currentState, false, null, null, 0, null, 0.0d, 0, "Redemption will be applied atomically at checkout.", false, null, 638))) {
                                break;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.captured).invoke(Integer.valueOf(this.index));
                return Unit.INSTANCE;
            default:
                Cursor cursor = (Cursor) this.captured;
                // Each call advances the cursor one row and returns null once past the last row.
                return cursor.moveToNext() ? cursor.getString(this.index) : null;
        }
    }
}
