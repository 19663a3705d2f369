/*
 * Zero-argument action whose behavior is chosen by caseIndex. By case, captured is a
 * CheckoutViewModel, a LoyaltyViewModel, a one-argument function or a Cursor. index is likewise a
 * tender position, a number of points, the value passed on, or the column to read. Cases 0 and 1
 * write their state flows with compare-and-set retry loops, so a concurrent update causes a retry
 * instead of a lost write.
 */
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
                MutableStateFlow mutableStateFlow = ((CheckoutViewModel) this.captured).getStateHolder();
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    CheckoutUiState checkoutUiState = (CheckoutUiState) value;
                    List list = checkoutUiState.getPlan().getTenders();
                    int i = this.index;
                    // getOrNull yields null for an index outside the list, and that null also
                    // leads into the removal branch below.
                    Tender tender = (Tender) CollectionsKt.getOrNull(list, i);
                    // A tender is removed only when it has no gateway reference. If it has one,
                    // the state stays unchanged and the same value is written back. Example: with
                    // tenders [A, B, C] and index 1, where B lacks a reference, [A, C] remains.
                    if ((tender != null ? tender.getGatewayReference() : null) == null) {
                        PaymentPlan paymentPlan = checkoutUiState.getPlan();
                        Iterable iterable = paymentPlan.getTenders();
                        ArrayList remaining = new ArrayList();
                        int position = 0;
                        for (Object item : iterable) {
                            int next = position + 1;
                            if (position < 0) {
                                CollectionsKt.throwIndexOverflow();
                            }
                            Tender current = (Tender) item;
                            if (position != i) {
                                remaining.add(item);
                            }
                            position = next;
                        }
                        // Every field except the plan is copied through. The plan keeps its due
                        // total and only its tender list is replaced. When index was out of range,
                        // that list still holds every tender.
                        checkoutUiState = checkoutUiState.copy(checkoutUiState.getCurrencySymbol(), checkoutUiState.getPrimaryCode(), checkoutUiState.getExactTotal(), checkoutUiState.getCashPayable(), checkoutUiState.getRoundingAdjustment(), checkoutUiState.getManualRoundingApplied(), paymentPlan.copy(paymentPlan.getDueTotal(), remaining), checkoutUiState.getPaymentState(), checkoutUiState.getFiscalize(), checkoutUiState.getError(), checkoutUiState.getReceipt(), checkoutUiState.getCurrencies(), checkoutUiState.getMethods(), checkoutUiState.getSelectedCurrency(), checkoutUiState.getFeatures(), checkoutUiState.getGateways(), checkoutUiState.getGatewayPrompt(), checkoutUiState.getRestaurant(), checkoutUiState.getOrderType(), checkoutUiState.getTable());
                    }
                    // compareAndSet fails if the flow changed since it was read, and the loop then
                    // starts over with the newer value.
                    if (mutableStateFlow.compareAndSet(value, checkoutUiState)) {
                        return Unit.INSTANCE;
                    }
                }
            case 1:
                LoyaltyViewModel loyaltyViewModel = (LoyaltyViewModel) this.captured;
                MutableStateFlow loyaltyState = loyaltyViewModel.getMutableState();
                Long contactIdValue = ((LoyaltyUiState) loyaltyState.getValue()).getContactId();
                if (contactIdValue != null) {
                    long contactId = contactIdValue.longValue();
                    int points = this.index;
                    // Redemption needs a contact and 0 < points ≤ balance. With a balance of 500,
                    // index 200 proceeds, while 0 or 600 leaves everything unchanged.
                    if (points > 0 && points <= ((LoyaltyUiState) loyaltyState.getValue()).getBalance()) {
                        // The cart is updated once, before the loop, so only the state copy below
                        // is ever retried.
                        loyaltyViewModel.getCartRepository().updateCart((Function1) new CartForCustomerAction(contactId, loyaltyViewModel, points));
                        while (true) {
                            Object currentState = loyaltyState.getValue();
                            LoyaltyUiState s = (LoyaltyUiState) currentState;
                            if (loyaltyState.compareAndSet(currentState, s.copy(false, s.getContactId(), s.getCustomerName(), s.getBalance(), s.getTier(), s.getRedeemRate(), s.getMinRedeem(), "Redemption will be applied atomically at checkout.", false, s.getCurrencySymbol()))) {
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
                // Each call advances the cursor by one row. It returns that row's string in column
                // index, or null once the rows run out.
                return cursor.moveToNext() ? cursor.getString(this.index) : null;
        }
    }
}
