/*
 * Adds a product to the cart after a stock check, attaching an automatic promotion when no manual
 * discount was given. The product is validated against the current cart and a stock policy; a
 * blocked result shows its message and stops. Otherwise the tax rate and original price are
 * resolved, a promotion may be selected, and a ReceiptLambda updates the cart before any promotion
 * notice appears.
 */
package app.pos.ui

import app.core.SuspendTask
import app.db.ProductCacheEntity
import app.sync.PromotionLoader
import app.text.Messages
import cart.Cart
import cart.DiscountType
import cart.Promotion
import cart.PromotionSelector
import cart.Blocked as StockBlocked
import cursormap.CartValidator
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

internal suspend fun SalesViewModel.applyPromotion(
    product: ProductCacheEntity,
    price: BigDecimal,
    quantity: BigDecimal,
    discountAmount: BigDecimal,
    discountType: DiscountType,
    query: String,
) {
    // Without settings or a policy value, negative stock defaults to allowed.
    val stockPolicy = catalog.refreshCustomers()?.negativeStockPolicy ?: "ALLOW_NEGATIVE"
    val validation = CartValidator.validate(
        product,
        cartRepository.cartFlow.value,
        quantity,
        stockPolicy,
    )
    if (validation is StockBlocked) {
        uiState.update { state -> state.copy(message = validation.message) }
        return
    }
    // The rate is looked up on the IO dispatcher only when the product has no stored rate.
    val rate = product.taxRatePercent.ifBlank {
        withContext(Dispatchers.IO) { catalog.taxRatePercentForTaxId(product.taxRateId) }
    }
    // An unparsable price becomes zero rather than failing.
    val original = product.sellPriceIncTax.toBigDecimalOrNull() ?: BigDecimal.ZERO
    // Promotions are loaded and selected only when no discount was entered; otherwise no promotion
    // is attached.
    val promotion = if (discountAmount.signum() == 0) {
        @Suppress("UNCHECKED_CAST")
        PromotionSelector.select(
            withContext(Dispatchers.IO) { PromotionLoader(catalog).load() },
            product.brandId,
            product.categoryId,
            product.variationId,
        )
    } else {
        null
    }
    cartRepository.updateCart(
        ReceiptLambda(
            product,
            price,
            quantity,
            rate,
            discountAmount,
            discountType,
            query,
            original,
            promotion,
        ) as (Cart) -> Cart,
    )
    promotion?.let { promo ->
        uiState.update { state -> state.copy(message = Messages.concat("Promotion applied: ", promo.name)) }
    }
}
