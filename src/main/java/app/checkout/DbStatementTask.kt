/*
 * Runs one of four operations, chosen by caseIndex, on the object passed to invoke: a text change
 * on a Cart line, or one prepared SQLite statement on a connection. Case 1 searches cached
 * inventory documents and returns them as entities. Case 2 updates a print job payload and returns
 * the changed-row count. Any other index marks a restaurant operation refused. Each SQL case
 * closes its statement in a finally block, so a failing bind or step still releases it.
 */
package app.checkout

import androidx.sqlite.SQLiteConnection
import app.db.InventoryDocCacheEntity
import app.ui2.ChangesCountUtil
import app.ui2.SqlHelpers
import cart.Cart
import kotlin.jvm.functions.Function1

class DbStatementTask(
    val caseIndex: Int,
    val payloadJson: String?,
    val key: String?,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        when (caseIndex) {
            0 -> {
                // key is passed through unchecked and may be null here, unlike the SQL cases,
                // which cast it to String.
                return (obj as Cart).changeLineText(payloadJson as String, key)
            }
            1 -> {
                // In this case payloadJson carries the document kind and key carries the search
                // text.
                val q = payloadJson as String
                val c = key as String
                // An empty search text makes the parenthesised filter true for every row, so only
                // kind filters; otherwise the text matches as a substring of reference,
                // counterparty or location, and LIKE wildcards in it keep their pattern meaning.
                // Rows come newest date first, with higher docId breaking ties.
                val st = (obj as SQLiteConnection).prepare("SELECT * FROM inventory_doc_cache WHERE kind = ? AND (? = '' OR reference LIKE '%' || ? || '%' OR counterparty LIKE '%' || ? || '%' OR location LIKE '%' || ? || '%') ORDER BY date DESC, docId DESC LIMIT ?")
                val list = mutableListOf<InventoryDocCacheEntity>()
                try {
                    st.bindText(1, q)
                    // The same search text fills placeholders 2 through 5.
                    st.bindText(2, c)
                    st.bindText(3, c)
                    st.bindText(4, c)
                    st.bindText(5, c)
                    // Results are capped at 200 rows.
                    st.bindLong(6, 200)
                    // Column positions are looked up once, before stepping, and reused for every
                    // row.
                    val colKind = SqlHelpers.requireColumnIndex(st, "kind")
                    val colDocId = SqlHelpers.requireColumnIndex(st, "docId")
                    val colReference = SqlHelpers.requireColumnIndex(st, "reference")
                    val colCounterparty = SqlHelpers.requireColumnIndex(st, "counterparty")
                    val colLocation = SqlHelpers.requireColumnIndex(st, "location")
                    val colDate = SqlHelpers.requireColumnIndex(st, "date")
                    val colTotal = SqlHelpers.requireColumnIndex(st, "total")
                    val colStatus = SqlHelpers.requireColumnIndex(st, "status")
                    val colCreatedBy = SqlHelpers.requireColumnIndex(st, "createdBy")
                    val colPaymentType = SqlHelpers.requireColumnIndex(st, "paymentType")
                    val colPaymentStatus = SqlHelpers.requireColumnIndex(st, "paymentStatus")
                    val colReason = SqlHelpers.requireColumnIndex(st, "reason")
                    val colDetailCachedAt = SqlHelpers.requireColumnIndex(st, "detailCachedAt")
                    val colCachedAt = SqlHelpers.requireColumnIndex(st, "cachedAt")

                    while (st.step()) {
                        // kind, docId, reference, total and cachedAt are read without a null
                        // check, while the other columns map SQL NULL to Kotlin null.
                        val k = st.getText(colKind)
                        val docId = st.getLong(colDocId)
                        val r = st.getText(colReference)
                        val cty = if (st.isNull(colCounterparty)) null else st.getText(colCounterparty)
                        val loc = if (st.isNull(colLocation)) null else st.getText(colLocation)
                        val date = if (st.isNull(colDate)) null else st.getText(colDate)
                        val total = st.getText(colTotal)
                        val status = if (st.isNull(colStatus)) null else st.getText(colStatus)
                        val createdBy = if (st.isNull(colCreatedBy)) null else st.getText(colCreatedBy)
                        val paymentType = if (st.isNull(colPaymentType)) null else st.getText(colPaymentType)
                        val paymentStatus = if (st.isNull(colPaymentStatus)) null else st.getText(colPaymentStatus)
                        val reason = if (st.isNull(colReason)) null else st.getText(colReason)
                        val detailCachedAt = if (st.isNull(colDetailCachedAt)) null else st.getLong(colDetailCachedAt)
                        val cachedAt = st.getLong(colCachedAt)

                        list.add(
                            InventoryDocCacheEntity(
                                kind = k,
                                docId = docId,
                                reference = r,
                                counterparty = cty,
                                location = loc,
                                date = date,
                                total = total,
                                status = status,
                                createdBy = createdBy,
                                paymentType = paymentType,
                                paymentStatus = paymentStatus,
                                reason = reason,
                                detailCachedAt = detailCachedAt,
                                cachedAt = cachedAt,
                            )
                        )
                    }
                } finally {
                    st.close()
                }
                // The list is empty when no row matches.
                return list
            }
            2 -> {
                val payload = payloadJson as String
                val key = this.key as String
                val connection = obj as SQLiteConnection

                // Only a job still in RENDERING status gets the new payload, so a changes count of
                // 0 means no job with this key was still rendering.
                val st = connection.prepare("UPDATE print_jobs SET payload = ? WHERE idempotencyKey = ? AND status = 'RENDERING'")
                try {
                    st.bindText(1, payload)
                    st.bindText(2, key)
                    st.step()
                    // The count is read right after step runs the update on this connection,
                    // before finally closes the statement.
                    return ChangesCountUtil.changesCount(connection)
                } finally {
                    st.close()
                }
            }
            else -> {
                val key = this.key as String
                val connection = obj as SQLiteConnection
                // Unlike case 2, this update has no status condition, so an operation is marked
                // refused whatever its current status.
                val st = connection.prepare("UPDATE restaurant_ops SET status = 'REFUSED', error = ? WHERE opUuid = ?")
                try {
                    // A null payloadJson stores SQL NULL in error instead of failing a String
                    // cast.
                    val p = payloadJson
                    if (p == null) {
                        st.bindNull(1)
                    } else {
                        st.bindText(1, p)
                    }
                    st.bindText(2, key)
                    st.step()
                } finally {
                    st.close()
                }
                return Unit
            }
        }
    }
}
