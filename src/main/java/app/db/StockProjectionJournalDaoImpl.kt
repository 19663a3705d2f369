/*
 * Reads, inserts and deletes StockProjectionJournalEntity rows in stock_projection_journal for
 * ProductCacheQueryDao. Each method passes the database and a lambda to jc_2.d. Inserts reuse one
 * EntityInsertAdapter built in init, while the query and the delete prepare their own statement
 * and close it in finally. Rows are addressed by clientUuid, the entity's primary key.
 */
package app.db

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.SQLiteStatement
import app.ui2.jc_2
import app.ui2.mc_2

@Suppress("UNCHECKED_CAST")
class StockProjectionJournalDaoImpl(
    __db: RoomDatabase
) : ProductCacheQueryDao {
    private val __db: RoomDatabase

    private val __insertAdapter: EntityInsertAdapter<StockProjectionJournalEntity>

    init {
        this.__db = __db
        // INSERT OR REPLACE makes an entry with an existing clientUuid overwrite the stored one,
        // so inserting the same entry again still leaves a single row.
        this.__insertAdapter = object : EntityInsertAdapter<StockProjectionJournalEntity>() {
            protected override fun createQuery(): String =
                "INSERT OR REPLACE INTO `stock_projection_journal` (`clientUuid`,`variationId`,`delta`,`createdAt`) VALUES (?,?,?,?)"

            protected override fun bind(statement: SQLiteStatement, entity: StockProjectionJournalEntity) {
                statement.bindText(1, entity.clientUuid)
                statement.bindLong(2, entity.variationId)
                statement.bindText(3, entity.delta)
                statement.bindLong(4, entity.createdAt)
            }
        }
    }

    public override suspend fun findByClientUuid(clientUuid: String): List<StockProjectionJournalEntity> {
        return jc_2.d(__db, { _connection ->
            var _argIndex = 1
            // Since clientUuid is the primary key, the returned list holds zero or one entry, and
            // no match gives an empty list.
            val _stmt = _connection.prepare("SELECT * FROM stock_projection_journal WHERE clientUuid = ?")
            try {
                _stmt.K(_argIndex, clientUuid)
                val _columnIndexOfClientUuid = mc_2.d(_stmt, "clientUuid")
                val _columnIndexOfVariationId = mc_2.d(_stmt, "variationId")
                val _columnIndexOfDelta = mc_2.d(_stmt, "delta")
                val _columnIndexOfCreatedAt = mc_2.d(_stmt, "createdAt")
                val _result = ArrayList<StockProjectionJournalEntity>()
                while (_stmt.step()) {
                    _result.add(
                        StockProjectionJournalEntity(
                            _stmt.n(_columnIndexOfClientUuid),
                            _stmt.getLong(_columnIndexOfVariationId),
                            _stmt.n(_columnIndexOfDelta),
                            _stmt.getLong(_columnIndexOfCreatedAt),
                        ),
                    )
                }
                _result
            } finally {
                _stmt.close()
            }
        }, true, false)
    }

    /**
     * An empty list inserts nothing. If two entries share a clientUuid, only the later one
     * remains, because each insert replaces on conflict.
     */
    public override suspend fun insertAll(entities: List<StockProjectionJournalEntity>) {
        return jc_2.d(__db, { _connection ->
            __insertAdapter.insert(_connection, entities)
            Unit
        }, false, true)
    }

    public override suspend fun deleteByClientUuid(clientUuid: String) {
        return jc_2.d(__db, { _connection ->
            var _argIndex = 1
            // Deleting a clientUuid that has no row completes without error and changes nothing.
            val _stmt = _connection.prepare("DELETE FROM stock_projection_journal WHERE clientUuid = ?")
            try {
                val _cursor = _stmt
                _cursor.K(_argIndex, clientUuid)
                _cursor.step()
            } finally {
                _stmt.close()
            }
        }, false, true)
    }

    public companion object {
        private fun getRequiredConverters(): List<Any> = emptyList<Any>()
    }
}
