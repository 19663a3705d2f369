/*
 * Sets variationId, productId and updatedAt and clears pendingSync on product_cache rows with the
 * given clientUuid. Only rows whose variationId is still negative are changed. A null variationId
 * is bound as SQL NULL, the statement is stepped once, and it is closed in finally.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class VariationResolveUpdate(val variationId: Long?,
          val productId: Long,
          val updatedAt: Long,
          val clientUuid: String) : (SQLiteConnection) -> Unit {
  override fun invoke(connection: SQLiteConnection) {
    val _stmt = connection.prepare("""
        |
        |        UPDATE product_cache
        |        SET variationId = ?, productId = ?, pendingSync = 0, updatedAt = ?
        |        WHERE clientUuid = ? AND variationId < 0
        |        
        """.trimMargin())
    try {
      if (variationId == null) _stmt.bindNull(1) else _stmt.bindLong(1, variationId)
      _stmt.bindLong(2, productId)
      _stmt.bindLong(3, updatedAt)
      _stmt.bindText(4, clientUuid)
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }
}
