/*
 * Maps SaleCacheRecord objects to and from rows of the OutboxEntity table through Room's SQLite
 * connection API. Each public method hands jc_2.d the database and a lambda, and the lambda does
 * the statement work on the connection it receives. Writes go through one EntityInsertAdapter
 * built once in init. Lookups and deletes prepare their own statements and close them in a finally
 * block, so an exception from binding or stepping does not leave a statement open.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.ui2.jc_2
import app.ui2.mc_2

/**
 * Implements SaleCacheDao: reads and writes SaleCacheRecord rows in a table named OutboxEntity.
 */
@Suppress("UNCHECKED_CAST")
class OutboxDaoImpl3(
    __db: RoomDatabase
) : SaleCacheDao {
    private val __db: RoomDatabase

    private val __insertAdapter: EntityInsertAdapter<SaleCacheRecord>

    init {
        this.__db = __db
        // Because the adapter uses INSERT OR REPLACE, saving a record that collides with an
        // existing row replaces that row instead of failing with a constraint error.
        this.__insertAdapter = object : EntityInsertAdapter<SaleCacheRecord>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `OutboxEntity` (`id`,`data`,`syncVersion`,`lastSeenAt`) VALUES (?,?,?,?)"

            // Bind positions 1 to 4 follow the column list in createQuery, so reordering one
            // requires reordering the other.
            protected override fun bind(statement: SQLiteStatement, entity: SaleCacheRecord) {
                statement.bindLong(1, entity.id)
                statement.bindText(2, entity.dataJson)
                statement.bindLong(3, entity.syncVersion)
                statement.bindLong(4, entity.lastSeenAt)
            }
        }
    }

    public override suspend fun save(entity: SaleCacheRecord) {
        return jc_2.d(__db, { _connection ->
            __insertAdapter.insert(_connection, entity)
            Unit
        }, false, true)
    }

    public suspend fun findById(id: Long): SaleCacheRecord? {
        return jc_2.d(__db, { _connection ->
            var _argIndex = 1
            val _stmt = _connection.prepare("SELECT * FROM OutboxEntity WHERE id = ?")
            try {
                _stmt.h(_argIndex, id)
                val _columnIndexOfId = mc_2.d(_stmt, "id")
                val _columnIndexOfData = mc_2.d(_stmt, "data")
                val _columnIndexOfSyncVersion = mc_2.d(_stmt, "syncVersion")
                val _columnIndexOfLastSeenAt = mc_2.d(_stmt, "lastSeenAt")
                // Only the first step is taken, so a match yields one record and no match yields
                // null. Column indexes are resolved once per call, before stepping.
                if (_stmt.step()) {
                    SaleCacheRecord(
                        id = _stmt.getLong(_columnIndexOfId),
                        dataJson = _stmt.n(_columnIndexOfData),
                        syncVersion = _stmt.getLong(_columnIndexOfSyncVersion),
                        lastSeenAt = _stmt.getLong(_columnIndexOfLastSeenAt),
                    )
                } else {
                    null
                }
            } finally {
                _stmt.close()
            }
        }, true, false)
    }

    /** Deletes the row with [id]; no row with it deletes nothing. */
    public override suspend fun deleteById(id: Long): Any? {
        return jc_2.d(__db, { _connection ->
            val _stmt = _connection.prepare("DELETE FROM OutboxEntity WHERE id = ?")
            try {
                _stmt.bindLong(1, id)
                _stmt.step()
            } finally {
                _stmt.close()
            }
            Unit
        }, false, true)
    }

    public companion object {
        private fun getRequiredConverters(): List<Any> = emptyList<Any>()
    }
}
