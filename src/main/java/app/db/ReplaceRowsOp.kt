/*
 * Writes rows on the given connection through one of the owner's two adapters: opKind 0 uses
 * replaceAdapter, and any other value uses insertAdapter.
 */
package app.db

import androidx.sqlite.SQLiteConnection

class ReplaceRowsOp(
    private val owner: SyncDao,
    private val rows: List<*>,
    private val opKind: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        when (opKind) {
            0 -> {
                owner.replaceAdapter.insert(connection, rows)
            }
            else -> {
                owner.insertAdapter.insert(connection, rows)
            }
        }
    }
}
