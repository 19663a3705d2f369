package app.db

/**
 * The stock deltas of unsynced sales, by the client uuid of the sale.
 */
interface ProductCacheQueryDao {
  suspend fun findByClientUuid(clientUuid: String): List<StockProjectionJournalEntity>

  suspend fun insertAll(entities: List<StockProjectionJournalEntity>)

  suspend fun deleteByClientUuid(clientUuid: String)
}
