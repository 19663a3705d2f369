/*
 * Declares the outbox access that OutboxDaoImpl implements: suspend calls for single reads,
 * inserts and status changes, and Flows of counts, one status and recent rows that a screen can
 * watch.
 */
package app.db

import kotlinx.coroutines.flow.Flow

public interface ProductDao {
    suspend fun countProducts(): Int

    suspend fun purgeBefore(cutoff: Long): Int

    suspend fun countProductsByCode(code: String): Int

    suspend fun deleteProduct(id: String)

    suspend fun findProduct(id: String): OutboxEntity?

    suspend fun getByClientUuid(type: String, terminalUuid: String, deviceUuid: String): List<OutboxEntity>

    suspend fun getDue(businessId: Long, terminalUuid: String, deviceUuid: String, now: Long, limit: Int): List<OutboxEntity>

    suspend fun insertProduct(outboxEntity: OutboxEntity): Long

    fun observeAllProducts(): Flow<Int>

    fun observeProductByCode(code: String): Flow<String?>

    fun observeProductList(): Flow<Int>

    fun observeProducts(limit: Int): Flow<List<OutboxEntity>>

    suspend fun searchProducts(query: String, status: String, from: Long, to: Long, limit: Int): List<OutboxEntity>

    /**
     * Status is stored as text; nextRetryAt is the time a failed row waits for before it is due
     * again.
     */
    suspend fun updateStatus(clientUuid: String, status: String, lastError: String?, nextRetryAt: Long, serverId: Long?)
}
