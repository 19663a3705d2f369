/*
 * Defers one UI event action until invoked, with kind choosing which action runs against the two
 * stored objects. Most kinds call a Function1 or Function2 held in first with a value taken from
 * second. Other kinds set a MutableState, select a category on a view model, or toggle a variation
 * id in a view model's state flow. Case 1 is the only one that returns something other than Unit.
 */
package app.checkout;

import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import kotlinx.serialization.KSerializer;

import app.db.CategoryCacheEntity;
import app.db.ProductCacheEntity;

import app.model.Category;
import app.model.InventoryDocSummary;
import app.model.SaleHistoryRow;

import app.orders.queue.WaiterItem;
import app.orders.queue.WaiterTable;

import app.ui.editor.AssignState;
import app.ui.editor.CategoriesViewModel;
import app.ui.editor.ProductsViewModel;

import cart.CartItem;

import kotlinx.coroutines.flow.MutableStateFlow;

import androidx.compose.runtime.MutableState;

public final class EventActionThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public EventActionThunk(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        Function1 function1;
        Object obj;
        switch (this.kind) {
            // Stores the captured cart item into the state object held in second.
            case 0:
                ((MutableState) this.second).setValue((CartItem) this.first);
                return Unit.INSTANCE;
            case 1:
                return new ec.k_2((KSerializer) ((Function1) ((t6.c_2) this.first).K).invoke((KClass) this.second));
            case 2:
                obj = this.second;
                ((Function2) this.first).invoke(((InventoryDocSummary) obj).kind, ((InventoryDocSummary) obj).id);
                return Unit.INSTANCE;
            case 3: {
                CategoriesViewModel viewModel = (CategoriesViewModel) this.first;
                long variationId = ((ProductCacheEntity) this.second).variationId;
                MutableStateFlow state = viewModel.state;
                AssignState value = (AssignState) state.getValue();
                AssignState updated;
                // If the state holds no value, the update writes null back instead of creating a
                // new state.
                if (value != null) {
                    // Toggle the variation: add it when absent, remove it when already selected.
                    Set set = CollectionsKt.F((Set) (Iterable) value.selectedIds);
                    // Set.add returns false when the id is already present, which triggers the
                    // removal: with selected ids {5, 8}, id 8 leaves {5}, and id 3 gives {3, 5,
                    // 8}.
                    if (!set.add(variationId)) {
                        set.remove(variationId);
                    }
                    updated = AssignState.copy(value, null, null, set, null, false, 119);
                } else {
                    updated = null;
                }
                state.setValue(updated);
                return Unit.INSTANCE;
            }
            case 4:
                function1 = (Function1) this.first;
                obj = ((CategoryCacheEntity) this.second).id;
                // Cases that break instead of returning share the single function1.invoke(obj)
                // call after the switch; cases 4 and the default pass an id, the others pass the
                // whole object.
                break;
            case 5:
                ((ProductsViewModel) this.first).selectCategory(((Category) this.second).id);
                return Unit.INSTANCE;
            case 6:
                function1 = (Function1) this.first;
                obj = (WaiterItem) this.second;
                break;
            case 7:
                function1 = (Function1) this.first;
                obj = (ProductCacheEntity) this.second;
                break;
            case 8:
                function1 = (Function1) this.first;
                obj = (WaiterTable) this.second;
                break;
            default:
                function1 = (Function1) this.first;
                // The default case covers kind 9 and any other unmatched kind, and passes the sale
                // id of the row.
                obj = ((SaleHistoryRow) this.second).saleId;
                break;
        }
        function1.invoke(obj);
        return Unit.INSTANCE;
    }
}
