/*
 * Reads and writes cached inventory documents (inventory_doc_cache) and their lines
 * (inventory_doc_line_cache) in a Room database, sending each operation through
 * TransactionRunner.perform with either a statement object or an inline lambda. Reads pass the
 * flags true, false and writes pass false, true. insertWithLines, updateStatus and updateStatuses
 * chain several of these calls inside one performInTransaction block. Pruning happens in two
 * steps: old documents of a kind are deleted first, then the lines left without a matching
 * document are deleted.
 */
package app.db

import androidx.room.RoomDatabase
import app.db.util.TransactionRunner

class CacheDaoImpl3(val database: RoomDatabase) : LocalStoreDao {

    /**
     * Writes the document row itself in insertWithLines.
     */
    val insertAdapter = CacheInsertAdapter(7)

    val updateAdapter = CacheInsertAdapter(8)

    /**
     * updateStatuses reads this result back as the Long? detailCachedAt for the same kind and
     * docId.
     */
    override suspend fun updateSyncStatus(key: String, value: Long): Any? = TransactionRunner.perform(database, DaoStatement(key, value, 0), true, false)

    override suspend fun insertAll(items: List<Any>) {
        TransactionRunner.perform(database, BatchInsertAction(this, items, 1), false, true)
    }

    /**
     * Binds the kind twice and retryCount as the LIMIT. With 250 documents of one kind and a
     * retryCount of 200, the 50 oldest are deleted. Here only updateStatus calls it, passing
     * MAX_CACHED_DOCS.
     */
    override suspend fun updateRetryCount(key: String, retryCount: Int) {
        // Keeps the newest retryCount documents of the kind, by date and then docId.
        TransactionRunner.perform(database, { it.write("DELETE FROM inventory_doc_cache WHERE kind = ? AND docId NOT IN (SELECT docId FROM inventory_doc_cache WHERE kind = ? ORDER BY date DESC, docId DESC LIMIT ?)") { bindText(1, key); bindText(2, key); bindLong(3, retryCount.toLong()) } }, false, true)
    }

    override suspend fun deleteByIds(ids: List<Any>) {
        TransactionRunner.perform(database, BatchInsertAction(this, ids, 0), false, true)
    }

    /**
     * Returns the number of cached documents of the kind, typed as Any?.
     */
    override suspend fun findByKey(key: String): Any? = TransactionRunner.perform(database, { it.count("SELECT COUNT(*) FROM inventory_doc_cache WHERE kind = ?") { bindText(1, key) } }, true, false)

    override suspend fun getDocument(key: String, value: Long): InventoryDocCacheEntity? = TransactionRunner.perform(database, DaoStatement(key, value, 1), true, false) as InventoryDocCacheEntity?

    override suspend fun insertWithLines(doc: InventoryDocCacheEntity, lines: ArrayList<Any>) {
        // Inside one performInTransaction block, three steps run in this order: the document row
        // is written, then insertForKey runs with that document's kind and docId, then the lines
        // are inserted.
        TransactionRunner.performInTransaction(database) {
            TransactionRunner.perform(database, { insertAdapter.insert(it, doc) }, false, true)
            insertForKey(doc.kind, doc.docId)
            insertAll(lines)
        }
    }

    @Suppress("UNCHECKED_CAST") override suspend fun getLines(key: String, value: Long): List<InventoryDocLineCacheEntity> = TransactionRunner.perform(database, DaoStatement(key, value, 3), true, false) as List<InventoryDocLineCacheEntity>

    override suspend fun updateStatus(key: String) {
        // Keeps the newest documents of the kind and drops the lines left without a document.
        TransactionRunner.performInTransaction(database) {
            // Order matters. Pruning documents first lets deleteForKey also drop the lines of the
            // documents just removed. The other way round, those lines would stay.
            updateRetryCount(key, MAX_CACHED_DOCS)
            deleteForKey(key)
        }
    }

    override suspend fun updateStatuses(list: ArrayList<Any>) {
        // Caching a list of documents again keeps the time their details were cached.
        TransactionRunner.performInTransaction(database) {
            // Each element is cast to InventoryDocCacheEntity, so an element of any other type
            // throws ClassCastException. The stored value is looked up per document before the
            // whole list goes to deleteByIds.
            deleteByIds(list.map { doc -> (doc as InventoryDocCacheEntity).let { it.copy(detailCachedAt = updateSyncStatus(it.kind, it.docId) as Long?) } })
        }
    }

    override suspend fun insertForKey(key: String, value: Long) {
        TransactionRunner.perform(database, DaoStatement(key, value, 2), false, true)
    }

    override suspend fun deleteForKey(key: String) {
        // Example: if kind A has documents 1 and 2 and lines for docIds 1, 2 and 3, only the lines
        // of docId 3 are deleted.
        TransactionRunner.perform(database, { it.write("DELETE FROM inventory_doc_line_cache WHERE kind = ? AND docId NOT IN (SELECT docId FROM inventory_doc_cache WHERE kind = ?)") { bindText(1, key); bindText(2, key) } }, false, true)
    }

    /**
     * The term fills parameters 2 to 5 and is matched as a substring of reference, counterparty or
     * location. A % or _ inside the term acts as a LIKE wildcard.
     */
    @Suppress("UNCHECKED_CAST") override suspend fun searchDocuments(key: String, reference: String): List<InventoryDocCacheEntity> = TransactionRunner.perform(database, { connection ->
        // An empty term lists the newest 200 documents of the kind.
        connection.rows("SELECT * FROM inventory_doc_cache WHERE kind = ? AND (? = '' OR reference LIKE '%' || ? || '%' OR counterparty LIKE '%' || ? || '%' OR location LIKE '%' || ? || '%') ORDER BY date DESC, docId DESC LIMIT ?", { bindText(1, key); (2..5).forEach { bindText(it, reference) }; bindLong(6, MAX_CACHED_DOCS.toLong()) }, ::readInventoryDoc)
    }, true, false) as List<InventoryDocCacheEntity>

    companion object {
        // Caps both how many documents of a kind are kept and how many a search returns.
        const val MAX_CACHED_DOCS = 200
    }
}
