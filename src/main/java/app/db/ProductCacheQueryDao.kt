package app.db

/**
 * findByKey returns typed entities, while the text lookups return Any?.
 */
interface ProductCacheQueryDao {
  suspend fun findByText(text: String): Any?

  suspend fun findByKey(ids: List<Long>): List<ProductCacheEntity>

  suspend fun searchByText(text: String): Any?
}
