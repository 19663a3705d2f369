package app.sync

import android.content.Context
import android.content.SharedPreferences
import app.db.HeldSaleEntity
import app.db.ItemDao
import c6.b_2
import androidx.security.crypto.MasterKey
import c6.*
import cart.Cart
import cart.TransactionDiscount
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import tb.o0_2
import tb.*
import zw.co.intuitone.pos.core.session.SessionStore
import zw.co.intuitone.pos.core.session.*
import zw.co.intuitone.pos.domain.cart.CartSerializer
import java.util.UUID

/**
 * Device-local persistence for held sales and the active, unfinished cart.
 */
class HeldSaleRepository(
    private val heldSaleDao: ItemDao,
    private val session: SessionStore,
    private val json: Json,
    context: Context,
) {
    // Encrypted store for the unfinished cart. Best-effort: if it cannot be created, the cart is
    // kept in memory only.
    private val prefs: SharedPreferences? = runCatching {
        val masterKeyBuilder = MasterKey.Builder(context)
        masterKeyBuilder.j()
        val masterKey = masterKeyBuilder.build()
        b_2.a(context, "intuitone_active_cart", masterKey)
    }.getOrNull()

    private val cartState = o0_2.c(loadCart())

    /** Reactive view of the in-progress cart, starting from the persisted unfinished cart. */
    val cartFlow: StateFlow<Cart> = o0_2.f(cartState)

    private fun loadCart(): Cart {
        // Stored JSON that fails to decode falls back to a fresh cart instead of failing startup.
        prefs?.getString(ACTIVE_CART_KEY, null)?.let { raw ->
            runCatching { CartSerializer.decodeCart(json, raw) }.getOrNull()?.let { return it }
        }
        return Cart(currency = DEFAULT_CURRENCY)
    }

    private fun persist(cart: Cart) {
        // Memory is updated first; storage failures are swallowed, so the in-memory cart stays
        // current even when saving fails.
        cartState.value = cart
        runCatching {
            // Removing the key for an empty cart makes the next launch start from a fresh default
            // cart.
            if (cart.hasNoItems()) {
                prefs?.edit()?.remove(ACTIVE_CART_KEY)?.apply()
            } else {
                prefs?.edit()?.putString(ACTIVE_CART_KEY, CartSerializer.encodeCart(json, cart))?.apply()
            }
        }
    }

    /** Transforms the active cart and persists the result. */
    fun updateCart(transform: (Cart) -> Cart) {
        val current = cartState.value
        // An empty cart adopts the current session's business, location and terminal before the transform.
        val scoped = if (current.hasNoItems()) {
            current.copy(
                businessId = session.businessId,
                locationId = session.locationId,
                terminalUuid = session.terminalUuid,
            )
        } else {
            current
        }
        persist(transform(scoped))
    }

    /**
     * True when [cart]'s business, location and terminal all match the current session.
     */
    fun belongsToContext(cart: Cart): Boolean =
        cart.businessId != null &&
            cart.businessId == session.businessId &&
            cart.locationId != null &&
            cart.locationId == session.locationId &&
            cart.terminalUuid == session.terminalUuid

    /**
     * Replaces the active cart with a fresh one started from it.
     */
    fun reloadCart() {
        persist(cartState.value.startNewCart())
    }

    /**
     * Replaces the active cart.
     */
    fun setCart(cart: Cart) = persist(cart)

    /** Sets the active cart's currency to [code] when it differs. */
    fun setCode(code: String) {
        if (cartState.value.currency != code) persist(cartState.value.copy(currency = code))
    }

    /** Held sales that belong to the current trading context. */
    fun observeHeldSales(): Flow<List<HeldSaleEntity>> =
        heldSaleDao.observeItems().map { rows ->
            rows.filter { belongsToContext(CartSerializer.decodeCart(json, it.cartJson)) }
        }

    /** Decodes the held sale stored under [code], or null when there is none. */
    suspend fun fetchCart(code: String): Cart? =
        heldSaleDao.findItem(code)?.let { CartSerializer.decodeCart(json, it.cartJson) }

    /** Serialises the non-empty active cart into a held-sale row under [reference], then resets the active
     * cart to a fresh one. A no-op for an empty cart. */
    suspend fun saveCart(reference: String) {
        val cart = cartState.value
        if (cart.hasNoItems()) return
        // The held row is written before the active cart is reset, so a failed insert leaves the
        // active cart untouched.
        heldSaleDao.insertItem(toHeldSale(cart, reference))
        persist(cart.startNewCart())
    }

    /** Recalls a held sale into the active cart and removes the held row. Throws when it belongs to another
     * trading context (see [belongsToContext]). */
    suspend fun recallSale(reference: String) {
        val held = heldSaleDao.findItem(reference) ?: return
        val cart = CartSerializer.decodeCart(json, held.cartJson)
        require(belongsToContext(cart)) { "This held sale belongs to another trading context." }
        // The active cart is written before the held row is deleted, so a failed delete leaves the
        // sale both active and held rather than lost.
        persist(cart)
        heldSaleDao.deleteItem(reference)
    }

    /** Merges the held sales [references] into [reference]'s held sale, appending their lines (with fresh line
     * ids) and taking over a customer where the target has none, then deletes the merged ones. */
    suspend fun mergeHeldSales(reference: String, references: List<String>) {
        val targetRow = heldSaleDao.findItem(reference) ?: return
        var merged = CartSerializer.decodeCart(json, targetRow.cartJson)
        // Every context check runs before any write, so a throw here or in the loop leaves all
        // held rows unchanged.
        require(belongsToContext(merged)) { "This held sale belongs to another trading context." }
        val toDelete = mutableListOf<String>()
        // The merged cart keeps the target's reference and client UUID; only line ids are regenerated.
        references.distinct().filter { it != reference }.forEach { other ->
            val row = heldSaleDao.findItem(other) ?: return@forEach
            val otherCart = CartSerializer.decodeCart(json, row.cartJson)
            require(belongsToContext(otherCart)) { "A held sale belongs to another trading context." }
            // Fresh ids keep appended lines from colliding with the target's ids, which splitCart
            // uses to pick lines.
            otherCart.items.forEach { merged = merged.addItem(it.copy(lineId = UUID.randomUUID().toString())) }
            if (merged.customerId == null && otherCart.customerId != null) {
                merged = merged.withCustomer(otherCart.customerId, otherCart.customerName)
            }
            toDelete += other
        }
        // Nothing is rewritten when no other sale was found or only the target itself was listed.
        if (toDelete.isEmpty()) return
        // The merged target is written before the sources are deleted; a failure in between
        // duplicates lines instead of losing them.
        heldSaleDao.insertItem(toHeldSale(merged, targetRow.reference))
        toDelete.forEach { heldSaleDao.deleteItem(it) }
    }

    /**
     * Splits [lineIds] out of held sale [reference] into a new held sale parked under [newReference]
     * with a fresh client UUID and no transaction discount; the remaining lines stay under [reference].
     * Returns false (no-op) when there is nothing to split — no matching lines, or all of them.
     */
    suspend fun splitCart(reference: String, lineIds: Set<String>, newReference: String): Boolean {
        val row = heldSaleDao.findItem(reference) ?: return false
        val cart = CartSerializer.decodeCart(json, row.cartJson)
        require(belongsToContext(cart)) { "This held sale belongs to another trading context." }
        val picked = cart.items.filter { it.lineId in lineIds }
        // Moving every line would leave the original sale empty, so both halves must keep at least
        // one line.
        if (picked.isEmpty() || picked.size == cart.items.size) return false
        val remaining = cart.items.filter { it.lineId !in lineIds }
        val splitOff = cart.copy(
            items = picked,
            transactionDiscount = TransactionDiscount.ZERO,
            estimateId = null,
            clientUuid = UUID.randomUUID().toString(),
        )
        // The split-off row goes in first, so a failure before the next insert leaves the picked
        // lines duplicated, not lost.
        heldSaleDao.insertItem(toHeldSale(splitOff, newReference))
        heldSaleDao.insertItem(toHeldSale(cart.copy(items = remaining), row.reference))
        return true
    }

    private fun toHeldSale(cart: Cart, reference: String): HeldSaleEntity {
        val totals = cart.computeTotals()
        return HeldSaleEntity(
            clientUuid = cart.clientUuid,
            reference = reference,
            customerName = cart.customerName,
            itemCount = totals.itemCount,
            grandTotal = totals.grandTotalIncTax.toPlainString(),
            cartJson = CartSerializer.encodeCart(json, cart),
        )
    }

    private companion object {
        const val DEFAULT_CURRENCY = "USD"
        /**
         * Renaming this key orphans any cart already saved under the old one.
         */
        const val ACTIVE_CART_KEY = "active_cart_json"
    }
}
