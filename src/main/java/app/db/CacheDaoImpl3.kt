package app.db

import androidx.room.RoomDatabase
import androidx.room.p0_2
import app.db.queries.StringQuery
import app.db.tasks.StringTask
import app.db.util.TransactionRunner
import app.ui.editor.CategoryEditAction

internal class CacheDaoImpl3(val database: RoomDatabase) : LocalStoreDao {

    val insertAdapter = CacheInsertAdapter(7)

    val updateAdapter = CacheInsertAdapter(8)

    /**
     * Calls that return a value pass true, false to perform, and calls that only write pass false,
     * true.
     */
    override suspend fun updateSyncStatus(key: String, value: Long): Any? = TransactionRunner.perform(database, DaoStatement(key, value, 0), true, false)

    override suspend fun insertAll(items: List<Any>) {
        // BatchInsertAction selector 1 is used here, and deleteByIds uses selector 0.
        TransactionRunner.perform(database, BatchInsertAction(this, items, 1), false, true)
    }

    override suspend fun updateRetryCount(key: String, retryCount: Int) {
        // CategoryEditAction takes retryCount first, then the selector 2, then the key.
        TransactionRunner.perform(database, CategoryEditAction(retryCount, 2, key), false, true)
    }

    override suspend fun deleteByIds(ids: List<Any>) {
        TransactionRunner.perform(database, BatchInsertAction(this, ids, 0), false, true)
    }

    override suspend fun findByKey(key: String): Any? = TransactionRunner.perform(database, StringQuery(key, 8), true, false)

    override suspend fun markDispatched(key: String, value: Long): Any? = TransactionRunner.perform(database, DaoStatement(key, value, 1), true, false)

    override suspend fun insertWithLines(doc: InventoryDocCacheEntity, lines: ArrayList<Any>) {
        // The document and its lines go through performInTransaction together, unlike the
        // single-statement calls, which use perform.
        TransactionRunner.performInTransaction(database, SetupAction(this, doc, lines, null, 0))
    }

    override suspend fun updateAttempts(key: String, value: Long): Any? = TransactionRunner.perform(database, DaoStatement(key, value, 3), true, false)

    override suspend fun updateStatus(key: String) {
        // Selector 2 takes a single key, and updateStatuses uses selector 3 with a list.
        TransactionRunner.performInTransaction(database, p0_2(this, key, null, 2))
    }

    override suspend fun updateStatuses(list: ArrayList<Any>) {
        TransactionRunner.performInTransaction(database, p0_2(this, list, null, 3))
    }

    override suspend fun insertForKey(key: String, value: Long) {
        TransactionRunner.perform(database, DaoStatement(key, value, 2), false, true)
    }

    override suspend fun deleteForKey(key: String) {
        TransactionRunner.perform(database, StringQuery(key, 7), false, true)
    }

    override suspend fun updateReference(key: String, reference: String): Any? = TransactionRunner.perform(database, StringTask(1, key, reference), true, false)

    companion object
}
