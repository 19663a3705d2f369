/*
 * Holds an immutable point-of-sale cart: every edit returns a new Cart built with copy and leaves
 * the receiver as it was. Line edits go through updateLine with a per-line transform built from
 * the companion helpers, and added items and quantity changes pass through ItemNormalizer.
 * computeTotals works out the subtotal, the line and order discounts, the grand total, tax and net
 * from the current lines. startNewCart clears the sale but keeps the business, location, terminal
 * and currency, and issues a fresh clientUuid.
 */
package cart

import item.ItemNormalizer
import java.math.BigDecimal
import java.math.MathContext
import java.math.RoundingMode
import java.util.UUID

/**
 * The default clientUuid is drawn at random for each construction, while copy carries it over
 * unchanged, so edits keep the same id until startNewCart replaces it.
 */
data class Cart(
  val businessId: Long? = null,
  val locationId: Long? = null,
  val terminalUuid: String? = null,
  val currency: String,
  val items: List<CartItem> = emptyList(),
  val transactionDiscount: TransactionDiscount = TransactionDiscount.ZERO,
  val customerId: Long? = null,
  val customerName: String? = null,
  val note: String? = null,
  val loyaltyRedemption: LoyaltyRedemption? = null,
  val clientUuid: String = UUID.randomUUID().toString(),
  val estimateId: Long? = null,
) {
  /** The sale's client id under the names the checkout reads it by. */
  val clientUuidValue: String get() = clientUuid

  fun clientUuid(): String = clientUuid

  fun isEmpty(): Boolean = items.isEmpty()

  companion object {
    fun overrideLine(
      price: BigDecimal,
      reason: String,
      item: CartItem,
    ): CartItem {
      // Keeps the earliest recorded price, so a second override still reports the price from
      // before any override rather than the first override.
      val original = item.originalUnitPrice ?: item.unitPriceIncTax
      // Overriding always drops the promotion; if the line had one, its discount is reset to NONE
      // too, otherwise the existing discount is kept.
      return item.copy(
        unitPriceIncTax = price,
        discount = if (item.promotion !== null) LineDiscount.NONE else item.discount,
        originalUnitPrice = original,
        priceOverrideReason = reason,
        promotion = null,
      )
    }

    // A manual line discount replaces any promotion on the line.
    private fun withLineDiscount(
      discount: LineDiscount,
      item: CartItem,
    ): CartItem = item.copy(discount = discount, promotion = null)

    private fun withLineText(
      text: String?,
      item: CartItem,
    ): CartItem = item.copy(note = text)

    private fun withLineTotal(
      total: BigDecimal,
      item: CartItem,
    ): CartItem {
      val updated = item.copy(quantity = total)
      // The changed line goes through the same normalization as newly added items.
      return ItemNormalizer.normalize(updated)
    }

    private fun addLineAmounts(
      addend: CartItem,
      item: CartItem,
    ): CartItem {
      // Adds the incoming quantity to this line and keeps this line's other fields, including its
      // lineId, apart from what normalization changes.
      val total = item.quantity.add(addend.quantity)
      val updated = item.copy(quantity = total)
      return ItemNormalizer.normalize(updated)
    }
  }

  fun hasStockIssues(): Boolean =
    items.any { item -> item.isOverStock }

  fun hasNoItems(): Boolean = items.isEmpty()

  fun changeLinePrice(
    lineId: String,
    newPrice: BigDecimal,
    reason: String,
  ): Cart {
    val action: (CartItem) -> CartItem = { overrideLine(newPrice, reason, it) }
    return updateLine(lineId, action)
  }

  fun removeLine(lineId: String): Cart {
    // Drops every line with this lineId; an unknown id gives a cart with the same items.
    val remaining = items.filterNot { line ->
      val isMatch = line.lineId == lineId
      isMatch
    }
    return copy(items = remaining)
  }

  fun applyLineDiscount(
    lineId: String,
    discount: LineDiscount,
  ): Cart {
    val action: (CartItem) -> CartItem = { withLineDiscount(discount, it) }
    return updateLine(lineId, action)
  }

  fun changeLineText(
    lineId: String,
    text: String?,
  ): Cart {
    val action: (CartItem) -> CartItem = { withLineText(text, it) }
    return updateLine(lineId, action)
  }

  fun withLoyaltyRedemption(redemption: LoyaltyRedemption?): Cart =
    copy(loyaltyRedemption = redemption)

  fun changeLineQuantity(
    lineId: String,
    quantity: BigDecimal,
  ): Cart {
    // A zero or negative quantity removes the line instead of storing it, e.g. 0 or -1 drops it.
    if (quantity.signum() <= 0) {
      return removeLine(lineId)
    }
    val action: (CartItem) -> CartItem = { withLineTotal(quantity, it) }
    return updateLine(lineId, action)
  }

  fun withTransactionDiscount(discount: TransactionDiscount): Cart {
    return copy(transactionDiscount = discount)
  }

  fun computeTotals(): CartTotals {
    // Sums the already line-discounted totals and rounds to cents, e.g. lines of 40.00 and 60.00
    // give 100.00.
    val rawTotal =
      items
        .fold(BigDecimal.ZERO, { sum, item -> sum.add(item.discountedTotal) })
        .setScale(2, RoundingMode.HALF_UP)
    val itemDiscount =
      items
        .fold(BigDecimal.ZERO, { sum, item -> sum.add(item.discountAmount) })
        .setScale(2, RoundingMode.HALF_UP)
    val preTaxBase =
      if (transactionDiscount.amount.signum() == 0) {
        rawTotal
      } else {
        val orderRate = transactionDiscount.amount
        DiscountCalculator.applyDiscount(
          rawTotal, orderRate,
          transactionDiscount.type,
        )
      }
    val orderDiscount =
      rawTotal.subtract(preTaxBase).setScale(2, RoundingMode.HALF_UP)
    // Share of each line that remains after the order-level discount.
    val allocationRate =
      if (rawTotal.signum() == 0) {
        BigDecimal.ONE
      } else {
        val mc = MathContext(20, RoundingMode.HALF_UP)
        preTaxBase.divide(rawTotal, mc)
      }
    var preAmount = BigDecimal.ZERO
    var taxAmount = BigDecimal.ZERO
    for (item in items) {
      // Each line takes its proportional share, e.g. a 40.00 line at rate 0.9 becomes 36.00; each
      // line is rounded on its own, so taxTotal plus netTotal can differ from grandTotalIncTax by
      // a few cents.
      val raw =
        item.discountedTotal.multiply(allocationRate)
          .setScale(2, RoundingMode.HALF_UP)
      // taxRatePercent is a percentage, so 20 becomes 0.2 before the tax part is taken out of the
      // tax-inclusive share.
      val rate = item.taxRatePercent.divide(BigDecimal(100), DiscountCalculator.mathContext)
      val netRaw = DiscountCalculator.stripTax(raw, rate)
      taxAmount = taxAmount.add(raw.subtract(netRaw).setScale(2, RoundingMode.HALF_UP))
      preAmount = preAmount.add(netRaw)
    }
    return CartTotals(
      currency = currency,
      itemCount = items.size,
      quantityTotal =
        items.fold(BigDecimal.ZERO) { sum, item ->
          sum.add(item.quantity)
        },
      subtotalIncTax = rawTotal,
      lineDiscountTotal = itemDiscount,
      transactionDiscountValue = orderDiscount,
      grandTotalIncTax = preTaxBase,
      taxTotal = taxAmount.setScale(2, RoundingMode.HALF_UP),
      netTotal = preAmount.setScale(2, RoundingMode.HALF_UP),
    )
  }

  fun addItem(item: CartItem): Cart {
    // Normalizes first, so both the matching and the merged or appended line use the normalized
    // form.
    val normalized = ItemNormalizer.normalize(item)
    // Lines merge when variation, note and original price match, and either both carry
    // the same promotion or, without promotions, the same discount.
    val existing =
      items.firstOrNull { line ->
        line.variationId == normalized.variationId &&
            line.note == normalized.note &&
            line.originalUnitPrice == normalized.originalUnitPrice &&
            (if (line.promotion == null && normalized.promotion == null) {
              line.discount == normalized.discount
            } else {
              line.promotion?.id == normalized.promotion?.id
            })
      }
    // A matching line absorbs the quantity under its own lineId; otherwise the normalized item is
    // appended at the end.
    if (existing != null) {
      val action: (CartItem) -> CartItem = { addLineAmounts(normalized, it) }
      return updateLine(existing.lineId, action)
    }
    return copy(items = items + normalized)
  }

  fun withCustomer(
    customerId: Long?,
    customerName: String?,
  ): Cart = copy(customerId = customerId, customerName = customerName)

  fun startNewCart(): Cart {
    return copy(
      items = emptyList(),
      transactionDiscount = TransactionDiscount.ZERO,
      customerId = null,
      customerName = null,
      note = null,
      loyaltyRedemption = null,
      clientUuid = UUID.randomUUID().toString(),
      estimateId = null,
    )
  }

  /**
   * Applies action to each line whose lineId matches and leaves the order and the other lines
   * unchanged.
   */
  private fun updateLine(
    lineId: String,
    action: (CartItem) -> CartItem,
  ): Cart {
    val updated =
      items.map { line ->
        if (line.lineId == lineId) action(line) else line
      }
    return copy(items = updated)
  }
}
