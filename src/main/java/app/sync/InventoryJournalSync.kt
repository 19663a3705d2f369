/*
 * Keeps cached stock quantities in step with local sales and returns through a journal keyed by
 * clientUuid. applySaleDeltas and processJournalEntries turn cart items or return lines into
 * per-variation deltas, expanding combos into their components. recordStockJournal then adds each
 * delta to the cached quantity and stores one journal row for it. When the server answers,
 * commitSale only drops those rows, while revertSale first subtracts them back out. A clientUuid
 * that already has journal rows is not applied again.
 */
package app.sync

import androidx.room.withTransaction
import app.db.ProductCacheQueryDao
import app.db.ProductRepository2
import app.db.SyncDao
import app.db.StockProjectionJournalEntity
import cart.Cart
import java.math.BigDecimal
import java.math.BigInteger
import zw.co.intuitone.pos.data.local.PosDatabase

class InventoryJournalSync(
    private val database: PosDatabase,
    val productDao: ProductRepository2,
    private val comboDao: SyncDao,
    val journalDao: ProductCacheQueryDao
) {
    /**
     * Multiplies soldQty by each component's stored quantity and merges the product into that
     * component's delta. For example, soldQty -2 with a component quantity of "3" adds -6.
     * Components whose quantity is null or not a number are skipped.
     */
    suspend fun accumulateComboQuantities(deltas: LinkedHashMap<Long, BigDecimal>, variationId: Long, soldQty: BigDecimal) {
        val components = comboDao.getPending(variationId)
        components.forEach { component ->
            val componentQty = component.quantity?.toBigDecimalOrNull() ?: return@forEach
            val componentDelta = soldQty.multiply(componentQty)
            val componentId = component.variationId
            deltas.merge(componentId, componentDelta, BigDecimal::add)
        }
    }
    suspend fun recordStockJournal(clientUuid: String, deltas: LinkedHashMap<Long, BigDecimal>) {
        val journal = ArrayList<StockProjectionJournalEntity>()
        deltas.forEach { entry ->
            val variationId = entry.component1()
            val delta = entry.component2()
            // Zero deltas change nothing and get no journal row, and variations missing from the
            // cache are skipped as well.
            if (delta.signum() == 0) return@forEach
            val product = productDao.getById(variationId) ?: return@forEach
            // An unset or unparsable cached quantity counts as zero. For example, "5.50" plus a
            // delta of -2 is written back as "3.5".
            val current = product.qtyAvailable?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val next = current.add(delta)
            // zero is built explicitly so that it always prints as a plain 0
            val nextQty = if (next.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else next.stripTrailingZeros()
            productDao.setQtyAvailable(variationId, nextQty.toPlainString())
            val deltaQty = if (delta.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else delta.stripTrailingZeros()
            val stockProjectionJournalEntity = StockProjectionJournalEntity(variationId = variationId, createdAt = System.currentTimeMillis(), clientUuid = clientUuid, delta = deltaQty.toPlainString())
            journal.add(stockProjectionJournalEntity)
        }
        // No insert is made when every delta was skipped.
        if (journal.isEmpty()) return
        journalDao.insertAll(journal)
    }
    suspend fun processJournalEntries(clientUuid: String, lines: ArrayList<ReturnLine>) {
        // Existing journal rows mean this clientUuid was already applied, so its lines are not
        // counted twice.
        if (journalDao.findByClientUuid(clientUuid).isNotEmpty()) return
        val deltas = LinkedHashMap<Long, BigDecimal>()
        lines.forEach { line ->
            val local = productDao.getById(line.variationId)
            val isCombo = local?.type.equals("combo", ignoreCase = true)
            // Returned quantities go in as positive deltas, and non-combo lines count only when
            // the cached product has stock tracking enabled.
            if (isCombo) accumulateComboQuantities(deltas, line.productId, line.quantity)
            else if (local?.enableStock == true) deltas.merge(line.variationId, line.quantity, BigDecimal::add)
        }
        recordStockJournal(clientUuid, deltas)
    }
    suspend fun applySaleDeltas(clientUuid: String, cart: Cart) {
        if (journalDao.findByClientUuid(clientUuid).isNotEmpty()) return
        val deltas = LinkedHashMap<Long, BigDecimal>()
        cart.items.forEach { item ->
            val delta = item.quantity.negate()
            if (item.isCombo) accumulateComboQuantities(deltas, item.productId, delta)
            else if (item.enableStock) deltas.merge(item.variationId, delta, BigDecimal::add)
        }
        recordStockJournal(clientUuid, deltas)
    }

    /**
     * The server cancelled the sale: its stock deltas are taken back out of the cached quantities
     * and its journal rows are dropped.
     */
    suspend fun revertSale(clientUuid: String) {
        // The transaction makes the quantity rollbacks and the journal deletion commit together.
        // For example, a cached "3.5" with a journal delta of "-2" becomes "5.5".
        database.withTransaction {
        journalDao.findByClientUuid(clientUuid).forEach { entry ->
            val existing = productDao.getById(entry.variationId) ?: return@forEach
            val qty = existing.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val delta = entry.delta.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val updated = qty.subtract(delta).let {
                // A zero result is written as plain "0" instead of a scaled zero
                if (it.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else it.stripTrailingZeros()
            }.toPlainString()
            productDao.setQtyAvailable(entry.variationId, updated)
        }
        journalDao.deleteByClientUuid(clientUuid)
        }
    }

    /** The server took the sale: its stock is in the server's quantities now, so its journal rows go. */
    suspend fun commitSale(clientUuid: String) = journalDao.deleteByClientUuid(clientUuid)
}
