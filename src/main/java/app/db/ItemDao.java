/*
 * Declares coroutine DAO calls for held-sale entries keyed by cart id, plus observeItems, which
 * returns a Flow of the whole list.
 */
package app.db;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;
import java.util.List;

public interface ItemDao {
    Object deleteItem(String cartId, Continuation<? super Unit> continuation);

    Object findItem(String cartId, Continuation<? super HeldSaleEntity> continuation);

    Object insertItem(HeldSaleEntity item, Continuation<? super Long> continuation);

    Flow<List<HeldSaleEntity>> observeItems();
}
