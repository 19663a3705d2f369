package app.sync

import app.db.SetupRepository
import app.db.StockProjectionJournalEntity
import cart.Cart
import java.math.BigDecimal
import java.math.BigInteger
import zw.co.intuitone.pos.data.local.PosDatabase

class InventoryJournalSync(
    private val database: PosDatabase,
    private val productDao: SetupRepository,
    private val comboDao: ComboSyncDaoDelegate,
    private val journalDao: CreditCashierDaoDelegate
) {
    /**
     * Adds soldQty times each component quantity, keyed by the component's variation. Selling -2
     * of a combo holding 3 gives -6. Components whose quantity is missing or not numeric are
     * skipped.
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
            // A zero net delta writes no stock value and no journal row.
            if (delta.signum() == 0) return@forEach
            val product = productDao.deleteById(variationId) ?: return@forEach
            // Stock that is missing or not numeric counts as zero.
            val current = product.qtyAvailable?.toBigDecimalOrNull() ?: BigDecimal.ZERO
            val next = current.add(delta)
            // zero is built explicitly so that it always prints as a plain 0
            val nextQty = if (next.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else next.stripTrailingZeros()
            productDao.updateLabel(variationId, nextQty.toPlainString())
            val deltaQty = if (delta.signum() == 0) BigDecimal(BigInteger.ZERO, 0) else delta.stripTrailingZeros()
            val stockProjectionJournalEntity = StockProjectionJournalEntity(variationId = variationId, ts = System.currentTimeMillis(), clientUuid = clientUuid, delta = deltaQty.toPlainString())
            journal.add(stockProjectionJournalEntity)
        }
        // Nothing is inserted when every delta was zero or no matching product was found.
        if (journal.isEmpty()) return
        journalDao.insertJournal(journal)
    }
    suspend fun processJournalEntries(clientUuid: String, lines: ArrayList<ReturnLine>) {
        // If findProcessed returns any entries for this clientUuid, none of its deltas are
        // applied.
        if (journalDao.findProcessed(clientUuid).isNotEmpty()) return
        // Insertion order keeps journal rows in the order lines first appear. A repeated variation
        // merges into one summed delta.
        val deltas = LinkedHashMap<Long, BigDecimal>()
        lines.forEach { line ->
            val local = productDao.deleteById(line.variationId)
            val isCombo = local?.type.equals("combo", ignoreCase = true)
            if (isCombo) accumulateComboQuantities(deltas, line.productId, line.quantity)
            else if (local?.enableStock == true) deltas.merge(line.variationId, line.quantity, BigDecimal::add)
        }
        recordStockJournal(clientUuid, deltas)
    }
    suspend fun applySaleDeltas(clientUuid: String, cart: Cart) {
        if (journalDao.findProcessed(clientUuid).isNotEmpty()) return
        val deltas = LinkedHashMap<Long, BigDecimal>()
        cart.items.forEach { item ->
            val delta = item.readQuantity().negate()
            if (item.isCombo()) accumulateComboQuantities(deltas, item.readProductId(), delta)
            else if (item.readEnableStock()) deltas.merge(item.readVariationId(), delta, BigDecimal::add)
        }
        recordStockJournal(clientUuid, deltas)
    }
}
