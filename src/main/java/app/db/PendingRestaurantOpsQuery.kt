/*
 * Runs the pending-op query by hand on a raw SQLite connection instead of through a generated DAO
 * method. The SQL matches RestaurantOpDao.fetchPending. It prepares one statement, binds the
 * constructor's businessId and limit, maps every result row to a RestaurantOpEntity by column
 * name, and closes the statement. The caller supplies the connection. The object keeps no state
 * beyond its two constructor values.
 */
package app.db

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/** businessId 의 PENDING op 를 createdAt 순으로 최대 limit 건 읽는다 */
class PendingRestaurantOpsQuery(
    private val limit: Int,
    private val businessId: Long,
) : Function1<SQLiteConnection, ArrayList<RestaurantOpEntity>> {

    override fun invoke(_connection: SQLiteConnection): ArrayList<RestaurantOpEntity> {
        // Ordering by rowid after createdAt gives ops with the same timestamp a stable order.
        // SQLite treats a negative LIMIT as no bound.
        val stmt = _connection.prepare("SELECT * FROM restaurant_ops WHERE status = 'PENDING' AND businessId = ? ORDER BY createdAt, rowid LIMIT ?")
        try {
            // Binding positions are 1-based: 1 is the businessId filter and 2 is the limit.
            stmt.bindLong(1, businessId)
            stmt.bindLong(2, limit.toLong())
            // Column positions are resolved once, before stepping. A missing column throws here,
            // before any row is read.
            val opUuidIndex = getColumnIndexOrThrow(stmt, "opUuid")
            val businessIdIndex = getColumnIndexOrThrow(stmt, "businessId")
            val typeIndex = getColumnIndexOrThrow(stmt, "type")
            val targetUuidIndex = getColumnIndexOrThrow(stmt, "targetUuid")
            val dataJsonIndex = getColumnIndexOrThrow(stmt, "dataJson")
            val operatorIdIndex = getColumnIndexOrThrow(stmt, "operatorId")
            val statusIndex = getColumnIndexOrThrow(stmt, "status")
            val errorIndex = getColumnIndexOrThrow(stmt, "error")
            val createdAtIndex = getColumnIndexOrThrow(stmt, "createdAt")
            val inflightAtIndex = getColumnIndexOrThrow(stmt, "inflightAt")
            val result = ArrayList<RestaurantOpEntity>()
            // step returns false once rows run out, so no match yields an empty list, never null.
            while (stmt.step()) {
                val opUuid = stmt.getText(opUuidIndex)
                // This local shadows the constructor field, but the WHERE clause makes both values
                // equal.
                val businessId = stmt.getLong(businessIdIndex)
                val type = stmt.getText(typeIndex)
                // Nullable columns are checked with isNull first. The rest are read directly.
                val targetUuid: String? = if (stmt.isNull(targetUuidIndex)) {
                    null
                } else {
                    stmt.getText(targetUuidIndex)
                }
                val dataJson = stmt.getText(dataJsonIndex)
                val operatorId = if (stmt.isNull(operatorIdIndex)) {
                    null
                } else {
                    stmt.getLong(operatorIdIndex)
                }
                val status = stmt.getText(statusIndex)
                val error: String? = if (stmt.isNull(errorIndex)) {
                    null
                } else {
                    stmt.getText(errorIndex)
                }
                val createdAt = stmt.getLong(createdAtIndex)
                val inflightAt = stmt.getLong(inflightAtIndex)
                result.add(
                    RestaurantOpEntity(
                        opUuid = opUuid,
                        businessId = businessId,
                        type = type,
                        targetUuid = targetUuid,
                        dataJson = dataJson,
                        operatorId = operatorId,
                        status = status,
                        error = error,
                        createdAt = createdAt,
                        inflightAt = inflightAt,
                    ),
                )
            }
            return result
        } finally {
            // Runs on both the normal return and an exception, so the statement is never left
            // open.
            stmt.close()
        }
    }
}
