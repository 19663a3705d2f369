/*
 * Declares Kotlin suspend-style access to sales, their lines and their payments. Each call takes a
 * Continuation and returns Object, so it can either complete with the typed result or suspend.
 * Only observeOrders returns a Flow directly, and its limit argument bounds that Flow.
 */
package app.db;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public interface OrderDao {
    Object countOrders(Continuation<? super Integer> continuation);

    Object insertOrderPayments(List<SalePaymentEntity> salePaymentEntityList, Continuation<? super Unit> continuation);

    Object findLatestOrder(long id, Continuation<? super SaleEntity> continuation);

    Object findOrderById(long id, Continuation<? super SaleEntity> continuation);

    Object findOrderItems(long saleId, Continuation<? super List<SaleLineEntity>> continuation);

    /**
     * findOrderItemsByIds and findPendingItems return SalePaymentEntity lists, whereas
     * findOrderItems and findOrdersByIds return SaleLineEntity lists.
     */
    Object findOrderItemsByIds(List<Long> ids, Continuation<? super List<SalePaymentEntity>> continuation);

    Object findOrder(String key, Continuation<? super SaleEntity> continuation);

    Object findOrdersByDate(String from, String to, long id, Continuation<? super List<SaleEntity>> continuation);

    Object findOrdersByIds(List<Long> saleIds, Continuation<? super List<SaleLineEntity>> continuation);

    Object findPendingItems(long saleId, Continuation<? super List<SalePaymentEntity>> continuation);

    Object insertOrder(SaleEntity saleEntity, Continuation<? super Long> continuation);

    Object insertOrderItems(List<SaleLineEntity> lines, Continuation<? super Unit> continuation);

    Flow observeOrders(int limit);

    Object searchOrders(String query, String from, String to, long id, int limit, Continuation<? super List<SaleEntity>> continuation);

    Object searchOrdersByCustomer(String from, String to, long businessId, String type, Continuation<? super List<SaleEntity>> continuation);

    Object updateOrder(long id, String value1, String value2, String value3, String value4, String value5, String value6, Continuation<? super Unit> continuation);

    /**
     * serverId is a boxed Long, so a caller can pass null for it.
     */
    Object updateStatus(String clientUuid, String status, Long serverId, String receipt, Continuation<? super Unit> continuation);
}
