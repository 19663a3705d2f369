/*
 * A cached summary of an inventory document, keyed by kind together with docId, so the same docId
 * may appear once under each kind. cachedAt is stamped when the object is built, and
 * detailCachedAt starts as null.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

/**
 * With the composite key, a row with the same kind and docId clashes with the stored one; the
 * index covers lookups by cachedAt.
 */
@Entity(
    tableName = "inventory_doc_cache",
    primaryKeys = ["kind", "docId"],
    indices = [Index("cachedAt")]
)
data class InventoryDocCacheEntity(
    val kind: String,
    val docId: Long,
    val reference: String,
    val counterparty: String?,
    val location: String?,
    val date: String?,
    val total: String,
    val status: String?,
    val createdBy: String? = null,
    val paymentType: String? = null,
    val paymentStatus: String? = null,
    val reason: String? = null,
    val detailCachedAt: Long? = null,
    val cachedAt: Long = System.currentTimeMillis()
) {
    /**
     * A constructor for summary rows that always passes null for detailCachedAt and stamps
     * cachedAt with the current time.
     */
    constructor(
        kind: String,
        docId: Long,
        reference: String,
        counterparty: String?,
        location: String?,
        date: String?,
        total: String,
        status: String?,
        createdBy: String? = null,
        paymentType: String? = null,
        paymentStatus: String? = null,
        reason: String? = null
    ) : this(kind, docId, reference, counterparty, location, date, total, status, createdBy, paymentType, paymentStatus, reason, null, System.currentTimeMillis())
}
