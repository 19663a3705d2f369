package app.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface ProductDao {
    Object countProducts(Continuation<? super Integer> continuation);

    Object countProductsByCategory(long categoryId, Continuation<? super Integer> continuation);

    Object countProductsByCode(String code, Continuation<? super Integer> continuation);

    Object deleteProduct(String id, Continuation<? super Unit> continuation);

    Object findProduct(String id, Continuation<? super OutboxEntity> continuation);

    Object findProductsByCategory(String category, String status, String query, Continuation<? super List<OutboxEntity>> continuation);

    Object findProductsByStore(long storeId, String status, String query, long offset, int limit, Continuation<? super List<OutboxEntity>> continuation);

    Object insertProduct(OutboxEntity outboxEntity, Continuation<? super Long> continuation);

    Flow observeAllProducts();

    Flow observeProductByCode(String code);

    Flow observeProductList();

    Flow observeProducts(int limit);

    Object searchProducts(String query, String status, long from, long to, int limit, Continuation<? super List<OutboxEntity>> continuation);

    Object updateProduct(String id, String status, String note, long time, Long nextTime, Continuation<? super Unit> continuation);
}
