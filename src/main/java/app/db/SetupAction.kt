package app.db

import app.data.ChangeHandler
import app.data.ProductRepository
import app.observe.StateReader
import app.observe.collectChanges
import app.state.StateHolder
import app.sync.flushBatch

/**
 * Suspend action whose [caseIndex] selects which operation runs with [first], [second] and [third].
 * Any index above 3 runs the state observation branch.
 */
class SetupAction(val first: Any?, val second: Any?, val third: Any?, val caseIndex: Int) : suspend () -> Any? {
    /**
     * The casts are unchecked, so arguments that do not match the selected case fail with
     * ClassCastException. Element types of the list and function are not checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend operator fun invoke(): Any? = when (caseIndex) {
        // Returns Unit whatever flushBatch yields.
        0 -> run { flushBatch(first as CacheDaoImpl3, second as InventoryDocCacheEntity, third as ArrayList<*>); Unit }
        1 -> run { val repository = first as ProductRepository; repository.categoryDao.save(second as CategoryProductEntity); repository.productDao.insertProduct(third as ProductStockXref3) }
        // The shop check runs before the product row is written. With no active business or location,
        // no product row, stock row or cross-reference is written.
        2 -> run { val product = second as ProductEntity; val repository = first as ProductRepository; val session = repository.sessionStore; if (session.activeBusinessId <= 0L || session.activeLocationId <= 0L) throw IllegalArgumentException("Activate a shop before creating products."); repository.setupRepository.insertAll(listOf(product)); repository.database.stockDao().insertAll(listOf(ProductStockEntity(session.activeBusinessId, session.activeLocationId, product.id, product.price, true, product.quantity, null))); repository.productDao.insertProduct(third as ProductStockXref3) }
        // The category is marked updated before its row is deleted.
        3 -> run { val category = third as CategoryProductEntity; val repository = second as ProductRepository; val key = first as String?; if (key != null) repository.productDao.getProductById(key); repository.setupRepository.markAsUpdated(category.id); repository.categoryDao.delete(category.id); Unit }
        else -> run { val holder = first as StateHolder; holder.update(second); collectChanges(StateReader(holder, 1), ChangeHandler(third as Function4<Any?, Any?, Any?, Any?, Any?>, holder, null, 22)); Unit }
    }
}
