package app.db

import androidx.sqlite.SQLiteConnection

class ReplaceRowsOp(
    private val owner: CacheDaoImpl3,
    private val rows: List<*>,
    private val opKind: Int,
) : (SQLiteConnection) -> Unit {
    /**
     * opKind 0 writes through insertAdapter. Any other value writes through updateAdapter.
     */
    override fun invoke(connection: SQLiteConnection) {
        when (opKind) {
            0 -> {
                owner.insertAdapter.insertAll(connection, rows)
            }
            else -> {
                owner.updateAdapter.insertAll(connection, rows)
            }
        }
    }
}
