/*
 * Suspending deletion by id and saving of a SaleCacheRecord, each returning Any?.
 */
package app.db

interface SaleCacheDao {
  suspend fun deleteById(id: Long): Any?

  suspend fun save(record: SaleCacheRecord): Any?
}
