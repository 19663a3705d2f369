package app.ui3

import app.db.InventoryDocCacheEntity
import app.db.LocalStoreDao

/**
 * Writes [entity] for its key, re-saves it stamped with the current time and,
 * if there are any, inserts the queued [entities] afterwards.
 */
suspend fun flushBatch(dao: LocalStoreDao, entity: InventoryDocCacheEntity, entities: ArrayList<InventoryDocCacheEntity>) {
    dao.insertForKey(entity.kind, entity.docId)
    dao.deleteByIds(listOf(entity.withDetailCachedAt(System.currentTimeMillis())))
    // An empty queue is skipped, so insertAll never receives an empty list.
    if (entities.isNotEmpty()) dao.insertAll(entities)
}

/** Only acts when the stored count for [key] is above [limit]. */
suspend fun trimOverflow(dao: LocalStoreDao, key: String, limit: Int) {
    // The check is strictly greater, so a count equal to limit is left alone.
    if ((dao.findByKey(key) as Int) > limit) {
        dao.updateRetryCount(key, limit)
        dao.deleteForKey(key)
    }
}

/** Stamps every entity with the value returned for its key, then saves them all at once. */
suspend fun stampAll(dao: LocalStoreDao, entities: ArrayList<InventoryDocCacheEntity>) {
    // updateSyncStatus runs once per entity, in list order, before the single save. An empty list
    // still makes one call with an empty list.
    dao.deleteByIds(entities.map { doc -> doc.withDetailCachedAt(dao.updateSyncStatus(doc.kind, doc.docId)) })
}

/** The entity stamped with the time its detail was cached. */
private fun InventoryDocCacheEntity.withDetailCachedAt(at: Any?) = copy(detailCachedAt = (at as Number?)?.toLong())
