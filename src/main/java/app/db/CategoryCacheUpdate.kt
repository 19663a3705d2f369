/*
 * Updates one category_cache row in place: when called with a connection, it moves the row keyed
 * existingId to newId, stores clientUuid and updatedAt, and sets pendingSync to 0. If no row has
 * existingId, nothing changes and no error is raised.
 */
package app.db

import androidx.sqlite.SQLiteConnection

internal class CategoryCacheUpdate(
    val newId: Long,
    val updatedAt: Long,
    val existingId: Long,
    val clientUuid: String,
) : (SQLiteConnection) -> Unit {
    override fun invoke(_connection: SQLiteConnection) {
        val _stmt = _connection.prepare("UPDATE category_cache SET id = ?, clientUuid = ?, pendingSync = 0, updatedAt = ? WHERE id = ?")
        try {
            var _argIndex = 1
            _stmt.bindLong(_argIndex, newId)
            _argIndex = 2
            _stmt.bindText(_argIndex, clientUuid)
            _argIndex = 3
            _stmt.bindLong(_argIndex, updatedAt)
            _argIndex = 4
            _stmt.bindLong(_argIndex, existingId)
            _stmt.step()
        } finally {
            _stmt.close()
        }
    }
}
