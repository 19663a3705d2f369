/*
 * Copies an open estimate's lines into the current cart and saves it linked to the estimate and
 * its customer. Each line's variation_id is looked up in productDao and resolved through the
 * catalog. Lines with no id are dropped without notice, and unresolved ones are collected by name
 * for the final message. Price, stock and tax come from the local product, and only quantity comes
 * from the estimate line. The cart is built locally and written once through setCart, and onDone
 * runs only after that write.
 */
package app.sales

import app.ui2.getLong
import app.ui2.decimalOrZero as jsonDecimal
import app.ui2.primitiveContent as jsonString
import cart.CartItem
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Loads an open estimate into the cart (quote → charge). Lines are resolved against
 *  this shop's catalogue; anything not sold here is left out, named. */
internal class EstimateLoadLambda(
    private val viewModel: CartViewModel,
    private val estimate: OpenEstimate,
    private val onDone: () -> Unit,
) {
    suspend operator fun invoke() {
        val catalog = viewModel.catalog
        // Starts from the cart as it is now, so estimate lines are added to any items already in
        // it; each addItem result is reassigned to this variable.
        var cart = viewModel.cartRepository.cartFlow.value
        val skipped = mutableListOf<String>()
        estimate.lines.forEach { line ->
            val variationId = line.getLong("variation_id") ?: return@forEach
            val resolved = viewModel.productDao.getById(variationId)?.let { catalog.resolveVariation(it) }
            if (resolved == null) {
                skipped += jsonString(line["name"]) ?: "#$variationId"
                return@forEach
            }
            // A blank tax percent on the product falls back to a lookup by tax id on the IO
            // dispatcher; if that is also blank, the item is built with 0.
            val taxPercent = resolved.taxRatePercent.ifBlank {
                withContext(Dispatchers.IO) { catalog.taxRatePercentForTaxId(resolved.taxRateId) }
            }
            cart = cart.addItem(
                CartItem(
                    variationId = resolved.variationId,
                    productId = resolved.productId,
                    name = resolved.name,
                    productType = resolved.type,
                    taxRatePercent = BigDecimal(taxPercent.ifBlank { "0" }),
                    taxRateId = resolved.taxRateId,
                    quantity = jsonDecimal(line["quantity"]),
                    unitPriceIncTax = resolved.sellPriceIncTax.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                    enableStock = resolved.enableStock,
                    qtyAvailable = resolved.qtyAvailable.toBigDecimalOrNull() ?: BigDecimal.ZERO,
                ),
            )
        }
        // An empty cart here means no line was added, so the cart is not saved and onDone is not
        // called.
        if (cart.items.isEmpty()) {
            viewModel.errorMessage.value = "None of this estimate's products are sold at this shop."
            return
        }
        // The estimate id and customer are attached only after all items are in, just before the
        // single save.
        cart = cart.copy(estimateId = estimate.id).withCustomer(estimate.contactId, estimate.customer)
        viewModel.cartRepository.setCart(cart)
        viewModel.errorMessage.value = buildString {
            append("Estimate ${estimate.ref} loaded. Charge to turn it into a sale.")
            if (skipped.isNotEmpty()) append(" Not sold here, left out: ${skipped.joinToString()}")
        }
        onDone()
    }
}
