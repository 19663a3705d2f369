/*
 * Converts a Cart to and from a JSON string through a flat CartDto with one ItemDto per line item.
 * encodeCart copies each field across, writing BigDecimal values as plain strings and enums by
 * name, and spreading the loyalty redemption and each item's promotion over separate nullable
 * fields. decodeCart parses the string and rebuilds the nested objects from those fields. Both use
 * the caller's Json instance, so its settings decide the exact text.
 */
package zw.co.intuitone.pos.domain.cart

import cart.AppliedPromotion
import cart.Cart
import cart.CartItem
import cart.DiscountType
import cart.LineDiscount
import cart.LoyaltyRedemption
import cart.TransactionDiscount
import kotlinx.serialization.json.Json
import java.math.BigDecimal

/**
 * Serializer for saving and restoring [Cart] to/from JSON strings.
 */
internal object CartSerializer {

    /**
     * toPlainString keeps exponent notation out of the stored text: a quantity held as BigDecimal
     * 1E+3 is written as "1000", and decoding parses that back to the same numeric value.
     */
    fun encodeCart(json: Json, cart: Cart): String {
        val dto = CartDto(
            businessId = cart.businessId,
            locationId = cart.locationId,
            terminalUuid = cart.terminalUuid,
            currency = cart.currency,
            clientUuid = cart.clientUuid,
            customerId = cart.customerId,
            customerName = cart.customerName,
            note = cart.note,
            loyaltyPoints = cart.loyaltyRedemption?.pointsToRedeem,
            loyaltyContactId = cart.loyaltyRedemption?.contactId,
            txnDiscAmount = cart.transactionDiscount.amount.toPlainString(),
            txnDiscType = cart.transactionDiscount.type.name,
            estimateId = cart.estimateId,
            items = cart.items.map { item ->
                ItemDto(
                    lineId = item.lineId,
                    productId = item.productId,
                    variationId = item.variationId,
                    name = item.name,
                    unitPriceIncTax = item.unitPriceIncTax.toPlainString(),
                    quantity = item.quantity.toPlainString(),
                    taxRatePercent = item.taxRatePercent.toPlainString(),
                    discAmount = item.discount.amount.toPlainString(),
                    discType = item.discount.type.name,
                    note = item.note,
                    originalUnitPrice = item.originalUnitPrice?.toPlainString(),
                    priceOverrideReason = item.priceOverrideReason,
                    enableStock = item.enableStock,
                    qtyAvailable = item.qtyAvailable.toPlainString(),
                    taxRateId = item.taxRateId,
                    productType = item.productType,
                    promoId = item.promotion?.id,
                    promoName = item.promotion?.name,
                    promoType = item.promotion?.type?.name,
                    promoAmount = item.promotion?.amount?.toPlainString(),
                )
            },
        )
        // The JSON keys come from CartDto's serializer, so renaming a DTO property changes the
        // stored format even if Cart stays the same.
        return json.encodeToString(CartDto.serializer(), dto)
    }

    fun decodeCart(json: Json, raw: String): Cart {
        // Malformed JSON makes this call throw before any Cart is built.
        val dto = json.decodeFromString(CartDto.serializer(), raw)
        // Numbers are rebuilt with the BigDecimal constructor and enum names with
        // DiscountType.valueOf. An unparsable number or an unknown name throws rather than falling
        // back to a default, so a stored cart with a renamed DiscountType constant cannot be
        // restored.
        return Cart(
            businessId = dto.businessId,
            locationId = dto.locationId,
            terminalUuid = dto.terminalUuid,
            currency = dto.currency,
            clientUuid = dto.clientUuid,
            customerId = dto.customerId,
            customerName = dto.customerName,
            note = dto.note,
            loyaltyRedemption = if (dto.loyaltyContactId != null && dto.loyaltyPoints != null) {
                // The redemption is rebuilt only when both the contact id and the point count were
                // stored. If either is null, the cart comes back without a redemption.
                LoyaltyRedemption(pointsToRedeem = dto.loyaltyPoints, contactId = dto.loyaltyContactId)
            } else null,
            transactionDiscount = TransactionDiscount(
                amount = BigDecimal(dto.txnDiscAmount),
                type = DiscountType.valueOf(dto.txnDiscType),
            ),
            estimateId = dto.estimateId,
            items = dto.items.map { i ->
                CartItem(
                    lineId = i.lineId,
                    productId = i.productId,
                    variationId = i.variationId,
                    name = i.name,
                    unitPriceIncTax = BigDecimal(i.unitPriceIncTax),
                    quantity = BigDecimal(i.quantity),
                    taxRatePercent = BigDecimal(i.taxRatePercent),
                    taxRateId = i.taxRateId,
                    discount = LineDiscount(
                        amount = BigDecimal(i.discAmount),
                        type = DiscountType.valueOf(i.discType),
                    ),
                    note = i.note,
                    originalUnitPrice = i.originalUnitPrice?.let { BigDecimal(it) },
                    priceOverrideReason = i.priceOverrideReason,
                    enableStock = i.enableStock,
                    qtyAvailable = BigDecimal(i.qtyAvailable),
                    productType = i.productType,
                    promotion = if (i.promoId != null && i.promoType != null && i.promoAmount != null) {
                        // A promotion is restored only when its id, type and amount are all
                        // present. A null name alone does not drop the promotion.
                        AppliedPromotion(
                            id = i.promoId,
                            name = i.promoName ?: "",
                            type = DiscountType.valueOf(i.promoType),
                            amount = BigDecimal(i.promoAmount),
                        )
                    } else null,
                )
            },
        )
    }
}
