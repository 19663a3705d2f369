/*
 * Folds emitted values into the view model's MutableStateFlow of WaiterUiState with a read, derive
 * and compareAndSet loop. Variant 0 expects a Number and stores it through withPending. Other
 * variants expect a list of RestaurantOpEntity and store "type: error" strings through
 * withRefusedOps.
 */
package app.orders.queue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import app.db.RestaurantOpEntity;

import kotlinx.coroutines.flow.MutableStateFlow;

public final class StateUpdateCollector implements FlowCollector {
    public final int variant;
    public final OrderViewModel viewModel;

    public StateUpdateCollector(OrderViewModel orderViewModel, int i) {
        this.variant = i;
        this.viewModel = orderViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.variant) {
            case 0:
                int intValue = ((Number) obj).intValue();
                MutableStateFlow mutableStateFlow = this.viewModel.getState();
                // If another writer replaced the value between getValue and compareAndSet, the set
                // fails and the loop reads again, so neither update is lost.
                while (true) {
                    Object value = mutableStateFlow.getValue();
                    if (mutableStateFlow.compareAndSet(value, ((WaiterUiState) value).withPending(intValue))) {
                        return Unit.INSTANCE;
                    }
                }
            default:
                List list = (List) obj;
                MutableStateFlow mutableStateFlow2 = this.viewModel.getState();
                while (true) {
                    Object value2 = mutableStateFlow2.getValue();
                    WaiterUiState waiterUiState = (WaiterUiState) value2;
                    // The list is rebuilt on each retry; its initial capacity is the input size,
                    // or 10 when the input is not a Collection.
                    ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                    for (RestaurantOpEntity restaurantOpEntity : (List<RestaurantOpEntity>) list) {
                        String str = restaurantOpEntity.getType();
                        String str2 = restaurantOpEntity.getError();
                        if (str2 == null) {
                            // An op with no error text reads as refused: for example, type X with
                            // a null error yields "X: refused".
                            str2 = "refused";
                        }
                        arrayList.add(str + ": " + str2);
                    }
                    if (mutableStateFlow2.compareAndSet(value2, waiterUiState.withRefusedOps(arrayList))) {
                        return Unit.INSTANCE;
                    }
                }
        }
    }
}
