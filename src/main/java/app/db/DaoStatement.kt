/*
 * Each instance fixes one statement and two bound values, and runs that statement on the
 * connection passed to invoke; PrintJobDaoImpl hands such instances to
 * RoomDatabaseUtil.performSuspending. The same two fields change meaning with the index. kind is a
 * document kind, an idempotency key, a terminal UUID or a quantity string. docId is a document id,
 * a lease time, a business id or a variation id. The result type also varies by index: a nullable
 * Long, an entity or null, Unit, a list, or an Int count.
 */
package app.db

import androidx.sqlite.SQLiteConnection
import app.ui2.ChangesCountUtil
import app.ui2.SqlHelpers

/**
 * Runs one of several inventory-cache and print-job statements on a connection.
 * [queryIndex] selects the statement; [kind] and [docId] are its bound values.
 */
class DaoStatement(
    private val kind: String,
    private val docId: Long,
    private val queryIndex: Int,
) : (Any?) -> Any? {
    /**
     * This swaps the argument order so callers can pass the Long first, as in
     * DaoStatement(businessId, terminalUuid, 5) and DaoStatement(leaseUntil, key, 4).
     */
    constructor(docId: Long, kind: String, queryIndex: Int) : this(kind, docId, queryIndex)

    override fun invoke(receiver: Any?): Any? {
        // Every branch casts receiver to SQLiteConnection, so any other receiver throws
        // ClassCastException. Any index outside 0 to 5, such as 7 or -1, falls through to the
        // product_cache update in the else branch.
        return when (queryIndex) {
            0 -> {
                val connection = receiver as SQLiteConnection
                connection.prepare("SELECT detailCachedAt FROM inventory_doc_cache WHERE kind = ? AND docId = ?").use { statement ->
                    statement.bindText(1, kind)
                    statement.bindLong(2, docId)
                    // Null comes back both when no row matches and when detailCachedAt is NULL, so
                    // a caller cannot tell those cases apart. Only the first matching row is read.
                    if (statement.step() && !statement.isNull(0)) {
                        statement.getLong(0)
                    } else {
                        null
                    }
                }
            }
            1 -> {
                val connection = receiver as SQLiteConnection
                connection.prepare("SELECT * FROM inventory_doc_cache WHERE kind = ? AND docId = ?").use { statement ->
                    statement.bindText(1, kind)
                    statement.bindLong(2, docId)
                    // The indices are looked up by name once, before stepping, because SELECT *
                    // leaves column order to the table definition.
                    val columnIndex = SqlHelpers.requireColumnIndex(statement, "kind")
                    val columnIndex2 = SqlHelpers.requireColumnIndex(statement, "docId")
                    val columnIndex3 = SqlHelpers.requireColumnIndex(statement, "reference")
                    val columnIndex4 = SqlHelpers.requireColumnIndex(statement, "counterparty")
                    val columnIndex5 = SqlHelpers.requireColumnIndex(statement, "location")
                    val columnIndex6 = SqlHelpers.requireColumnIndex(statement, "date")
                    val columnIndex7 = SqlHelpers.requireColumnIndex(statement, "total")
                    val columnIndex8 = SqlHelpers.requireColumnIndex(statement, "status")
                    val columnIndex9 = SqlHelpers.requireColumnIndex(statement, "createdBy")
                    val columnIndex10 = SqlHelpers.requireColumnIndex(statement, "paymentType")
                    val columnIndex11 = SqlHelpers.requireColumnIndex(statement, "paymentStatus")
                    val columnIndex12 = SqlHelpers.requireColumnIndex(statement, "reason")
                    val columnIndex13 = SqlHelpers.requireColumnIndex(statement, "detailCachedAt")
                    val columnIndex14 = SqlHelpers.requireColumnIndex(statement, "cachedAt")
                    // Only the first row is mapped; any further match is ignored. kind, docId,
                    // reference, total and cachedAt are read without a null check, while every
                    // other column turns SQL NULL into null.
                    if (statement.step()) {
                        val rowKind = statement.getText(columnIndex)
                        val rowDocId = statement.getLong(columnIndex2)
                        val reference = statement.getText(columnIndex3)
                        val counterparty = if (statement.isNull(columnIndex4)) null else statement.getText(columnIndex4)
                        val location = if (statement.isNull(columnIndex5)) null else statement.getText(columnIndex5)
                        val date = if (statement.isNull(columnIndex6)) null else statement.getText(columnIndex6)
                        val total = statement.getText(columnIndex7)
                        val status = if (statement.isNull(columnIndex8)) null else statement.getText(columnIndex8)
                        val createdBy = if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9)
                        val paymentType = if (statement.isNull(columnIndex10)) null else statement.getText(columnIndex10)
                        val paymentStatus = if (statement.isNull(columnIndex11)) null else statement.getText(columnIndex11)
                        val reason = if (statement.isNull(columnIndex12)) null else statement.getText(columnIndex12)
                        // This is the same value that index 0 returns on its own, here read as
                        // part of the full row.
                        val detailCachedAt = if (statement.isNull(columnIndex13)) null else statement.getLong(columnIndex13)
                        val cachedAt = statement.getLong(columnIndex14)
                        InventoryDocCacheEntity(rowKind, rowDocId, reference, counterparty, location, date, total, status, createdBy, paymentType, paymentStatus, reason, detailCachedAt, cachedAt)
                    } else {
                        null
                    }
                }
            }
            2 -> {
                val connection = receiver as SQLiteConnection
                connection.prepare("DELETE FROM inventory_doc_line_cache WHERE kind = ? AND docId = ?").use { statement ->
                    statement.bindText(1, kind)
                    statement.bindLong(2, docId)
                    // The delete's outcome is discarded, and the branch returns Unit whether zero
                    // or many lines were removed.
                    statement.step()
                }
                Unit
            }
            3 -> {
                val connection = receiver as SQLiteConnection
                // ORDER BY id returns the lines in ascending id order. No matching lines gives an
                // empty list, never null.
                connection.prepare("SELECT * FROM inventory_doc_line_cache WHERE kind = ? AND docId = ? ORDER BY id").use { statement ->
                    statement.bindText(1, kind)
                    statement.bindLong(2, docId)
                    val columnIndex = SqlHelpers.requireColumnIndex(statement, "id")
                    val columnIndex2 = SqlHelpers.requireColumnIndex(statement, "kind")
                    val columnIndex3 = SqlHelpers.requireColumnIndex(statement, "docId")
                    val columnIndex4 = SqlHelpers.requireColumnIndex(statement, "name")
                    val columnIndex5 = SqlHelpers.requireColumnIndex(statement, "sku")
                    val columnIndex6 = SqlHelpers.requireColumnIndex(statement, "unit")
                    val columnIndex7 = SqlHelpers.requireColumnIndex(statement, "quantity")
                    val columnIndex8 = SqlHelpers.requireColumnIndex(statement, "cost")
                    val columnIndex9 = SqlHelpers.requireColumnIndex(statement, "currentStock")
                    val columnIndex10 = SqlHelpers.requireColumnIndex(statement, "newStock")
                    val columnIndex11 = SqlHelpers.requireColumnIndex(statement, "amount")
                    val buildList = ArrayList<InventoryDocLineCacheEntity>()
                    while (statement.step()) {
                        val id = statement.getLong(columnIndex)
                        val rowKind = statement.getText(columnIndex2)
                        val rowDocId = statement.getLong(columnIndex3)
                        val name = statement.getText(columnIndex4)
                        val sku = if (statement.isNull(columnIndex5)) null else statement.getText(columnIndex5)
                        val unit = if (statement.isNull(columnIndex6)) null else statement.getText(columnIndex6)
                        val quantity = statement.getText(columnIndex7)
                        val cost = if (statement.isNull(columnIndex8)) null else statement.getText(columnIndex8)
                        val currentStock = if (statement.isNull(columnIndex9)) null else statement.getText(columnIndex9)
                        val newStock = if (statement.isNull(columnIndex10)) null else statement.getText(columnIndex10)
                        val amount = if (statement.isNull(columnIndex11)) null else statement.getText(columnIndex11)
                        buildList.add(InventoryDocLineCacheEntity(id, rowKind, rowDocId, name, sku, unit, quantity, cost, currentStock, newStock, amount))
                    }
                    buildList
                }
            }
            4 -> {
                val connection = receiver as SQLiteConnection
                // This claims a job. It applies only while the status is QUEUED or RETRYING, so a
                // job that is already RENDERING or finished is left unchanged. docId carries the
                // lease time and kind the idempotency key, bound in that order.
                connection.prepare("UPDATE print_jobs SET status = 'RENDERING', attempts = attempts + 1, leaseUntil = ? WHERE idempotencyKey = ? AND status IN ('QUEUED','RETRYING')").use { statement ->
                    statement.bindLong(1, docId)
                    statement.bindText(2, kind)
                    statement.step()
                    // The count is read inside use, right after step, so no other write on this
                    // connection comes between. For example, it is 1 when the key matched a queued
                    // job and 0 when the key is unknown or the job was already claimed.
                    ChangesCountUtil.changedRowCount(connection)
                }
            }
            5 -> {
                val connection = receiver as SQLiteConnection
                connection.prepare("SELECT COUNT(*) FROM print_jobs WHERE businessId = ? AND terminalUuid = ? AND status IN ('QUEUED','RETRYING','RENDERING','SENDING')").use { statement ->
                    statement.bindLong(1, docId)
                    statement.bindText(2, kind)
                    if (statement.step()) statement.getLong(0).toInt() else 0
                }
            }
            else -> {
                val connection = receiver as SQLiteConnection
                connection.prepare("UPDATE product_cache SET qtyAvailable = ? WHERE variationId = ?").use { statement ->
                    statement.bindText(1, kind)
                    statement.bindLong(2, docId)
                    statement.step()
                }
                Unit
            }
        }
    }

}
