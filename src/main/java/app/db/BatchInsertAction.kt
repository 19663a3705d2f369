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
            // Mode 0 writes documents and any other mode their lines; the adapter casts each row
            // and fails with ClassCastException on a row of another type.
            0 -> owner.insertAdapter.insertAll(connection, rows)
            else -> owner.updateAdapter.insertAll(connection, rows)
        }
        return Unit
    }
}
