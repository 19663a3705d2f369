/*
 * Runs one of three statements on product tables, chosen by kind, binding businessId and then
 * locationId as the two parameters. Kind 0 changes categoryId in product_cache from locationId's
 * value to businessId's and returns Unit. Kind 1 returns the distinct positive productIds in
 * product_shop_state for the pair. Any other kind returns the pair's row count, or 0 if no row
 * comes back.
 */
package app.db

import androidx.sqlite.SQLiteConnection

internal class LocationQuery(private val businessId: Long, private val locationId: Long, private val kind: Int) : (SQLiteConnection) -> Any {
    override fun invoke(connection: SQLiteConnection): Any = when (kind) {
        // One step runs the update. Its Boolean result is dropped, and finally closes the
        // statement even when binding or stepping throws.
        0 -> { val stmt = connection.prepare("UPDATE product_cache SET categoryId = ? WHERE categoryId = ?"); try { stmt.bindLong(1, businessId); stmt.bindLong(2, locationId); stmt.step() } finally { stmt.close() }; Unit }
        1 -> { val stmt = connection.prepare("SELECT DISTINCT productId FROM product_shop_state WHERE businessId = ? AND locationId = ? AND productId > 0"); try { stmt.bindLong(1, businessId); stmt.bindLong(2, locationId); val r = mutableListOf<Long>(); while (stmt.step()) r.add(stmt.getLong(0)); r } finally { stmt.close() } }
        else -> { val stmt = connection.prepare("SELECT COUNT(*) FROM product_shop_state WHERE businessId = ? AND locationId = ?"); try { stmt.bindLong(1, businessId); stmt.bindLong(2, locationId); if (stmt.step()) stmt.getLong(0).toInt() else 0 } finally { stmt.close() } }
    }
}
