/*
 * Stores held sales in held_sale and reads them back by reference or as a live list, newest heldAt
 * first. Writes run inside a Room transaction and reads run read-only.
 */
package app.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import kotlinx.coroutines.flow.Flow

/** Held (parked) sales, one row per cart client uuid. */
class HeldSaleDaoImpl(private val __db: RoomDatabase) : ItemDao {
    private val __insertAdapter = CacheInsertAdapter(6)

    override suspend fun insertItem(item: HeldSaleEntity): Long =
        performSuspending(__db, false, true) { __insertAdapter.insertAndGetId(it, item) }

    /**
     * Re-runs whenever held_sale changes, so inserts and deletes show up without a new call.
     */
    override fun observeItems(): Flow<List<HeldSaleEntity>> =
        createFlow(__db, false, arrayOf("held_sale")) { it.rows("SELECT * FROM held_sale ORDER BY heldAt DESC", read = ::readHeldSale) }

    override suspend fun findItem(reference: String): HeldSaleEntity? =
        performSuspending(__db, true, false) {
            // Null when no row has this reference, and only the first match is read.
            it.firstRow("SELECT * FROM held_sale WHERE reference = ?", { bindText(1, reference) }, ::readHeldSale)
        }

    override suspend fun deleteItem(reference: String) {
        performSuspending(__db, false, true) { it.write("DELETE FROM held_sale WHERE reference = ?") { bindText(1, reference) } }
    }
}
