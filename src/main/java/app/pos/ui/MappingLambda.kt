/*
 * Implements two unrelated callbacks, chosen by kind, that reuse the same untyped constructor
 * slots. Kind 0 adds a CartItem built from a cached product to the given Cart. Any other kind
 * binds a list entry together with the entries that follow the last bound position, tracking that
 * position through shared Ref holders.
 */
package app.pos.ui

import android.os.Bundle
import app.binding.EntryBinder
import app.db.ProductCacheEntity
import app.entries.ListEntry
import cart.AppliedPromotion
import cart.Cart
import cart.CartItem
import cart.Promotion
import java.io.Serializable
import java.math.BigDecimal
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

class MappingLambda(
    private val item: Any?,
    private val discount: Serializable?,
    private val total: Serializable?,
    private val text: Any?,
    private val info: Any?,
    private val kind: Int,
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any = when (kind) {
        // unitPrice falls back to the product's sell price when discount is null, and a blank
        // quantity string becomes zero.
        0 -> (p1 as Cart).addItem(
            CartItem(
                productId = (item as ProductCacheEntity).productId,
                variationId = item.variationId,
                description = item.name,
                unitPrice = (discount as BigDecimal?) ?: item.sellPriceIncTax.toBigDecimal(),
                discount = total as BigDecimal,
                quantity = (text as String).ifBlank { "0" }.toBigDecimal(),
                taxRateId = item.taxRateId,
                enableStock = item.enableStock,
                stockAvailable = item.qtyAvailable.toBigDecimal(),
                type = item.type,
                appliedPromotion = (info as Promotion?)?.let { p ->
                    AppliedPromotion(p.id, p.name, p.type, p.amount)
                },
            ),
        )

        else -> {
            // The shared BooleanRef is set true on every bind, even when the entry is not found in
            // the list.
            val entry = p1 as ListEntry
            (item as Ref.BooleanRef).element = true
            @Suppress("UNCHECKED_CAST")
            val index = (discount as ArrayList<Any?>).indexOf(entry)
            // Entries from the last bound position up to and including this one.
            val entries = if (index != -1) {
                val end = index + 1
                // For example, if the IntRef holds 2 and the entry sits at index 4, entries 2 to 4
                // are passed and the ref advances to 5. The sublist is a view of the shared list.
                discount.subList((total as Ref.IntRef).element, end).also { total.element = end }
            } else {
                emptyList()
            }
            (text as EntryBinder).bind(entry.key, info as Bundle, entry, entries)
            Unit
        }
    }
}
