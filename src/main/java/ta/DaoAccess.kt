/*
 * Declares one getter per data-access type, so callers get repositories and DAOs from whatever
 * implements this interface instead of building them; the interface holds no state of its own.
 */
package ta

import app.db.InventoryDocCacheSource
import app.db.OrderDao
import app.db.ProductDao
import app.db.ProductRepository2
import app.db.SyncDao
import app.db.SyncLogDao
import app.db.SyncRepository
import app.db.TransitionRepository

/** The database's DAOs as the application component hands them out. */
interface DaoAccess {
    fun syncRepository(): SyncRepository
    fun syncDao(): SyncDao
    fun settlementRepository(): ProductDao
    fun transitionRepository(): TransitionRepository
    fun productRepository(): ProductRepository2
    fun orderDao(): OrderDao
    fun syncLogDao(): SyncLogDao
    fun inventoryDocCacheSource(): InventoryDocCacheSource
}
