package app.db

import androidx.sqlite.SQLiteConnection

/** Writes [rows] through one of [owner]'s adapters; [mode] 0 inserts, anything else updates. */
class BatchInsertAction(
    private val owner: CacheDaoImpl3,
    private val rows: List<Any>,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(receiver: Any?): Any? {
        val connection = receiver as SQLiteConnection
        when (mode) {
            // The cast is unchecked: rows must hold only ProductCacheEntity, or the adapter fails
            // with ClassCastException when it reads an element.
            0 -> owner.insertAdapter.insertAll(connection, rows as List<ProductCacheEntity>)
            else -> owner.updateAdapter.updateAll(connection, rows as List<ProductCacheEntity>)
        }
        return Unit
    }
}
