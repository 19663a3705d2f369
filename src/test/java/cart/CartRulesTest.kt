/*
 * Exercises the cart rules through Cart's methods, each of which returns a Cart that the next call
 * or assertion uses. Totals are compared with BigDecimal equality, which also compares scale, so
 * every expected value carries the scale the cart produces, mostly two decimals. Line merging,
 * removal at zero quantity, price overrides and promotion selection are each checked on a small
 * cart. Promotion selection is called directly with a fixed instant so its time window gives the
 * same answer on every run.
 */
package cart

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.math.BigDecimal
import java.time.Instant

/** Building and editing the cart (job 9): totals, discounts, merging lines and promotions. */
class CartRulesTest {
    /**
     * productId is set equal to variationId, and the price and quantity strings keep their written
     * scale into the BigDecimals.
     */
    private fun item(variationId: Long, price: String, quantity: String, taxPercent: String, note: String? = null) =
        CartItem(
            productId = variationId,
            variationId = variationId,
            name = "Item $variationId",
            unitPriceIncTax = BigDecimal(price),
            quantity = BigDecimal(quantity),
            taxRatePercent = BigDecimal(taxPercent),
            note = note,
        )

    @Test
    fun totalsSpreadTheSaleDiscountOverTheLinesAndTaxEachLine() {
        // The juice is 11.50 × 2 = 23.00 at 15% VAT; the bread is 5.00 with no VAT.
        val juice = item(1, "11.50", "2", "15")
        val bread = item(2, "5.00", "1", "0")
        val cart = Cart(currency = "USD")
            .addItem(juice)
            .addItem(bread)
            .applyLineDiscount(juice.lineId, LineDiscount(BigDecimal("10"), DiscountType.PERCENT))
            .withTransactionDiscount(TransactionDiscount(BigDecimal("5.70"), DiscountType.FIXED))

        val totals = cart.computeTotals()

        // The 10% line discount takes 2.30 off the juice's 23.00, giving 20.70 + 5.00 = 25.70; the
        // 5.70 sale discount is split by line share, 5.70 × 20.70 / 25.70 ≈ 4.59 on the juice and
        // 1.11 on the bread.
        assertEquals(BigDecimal("25.70"), totals.subtotalIncTax)
        assertEquals(BigDecimal("2.30"), totals.lineDiscountTotal)
        assertEquals(BigDecimal("5.70"), totals.transactionDiscountValue)
        // 25.70 − 5.70 = 20.00.
        assertEquals(BigDecimal("20.00"), totals.grandTotalIncTax)
        // 16.11 of the juice carries 2.10 of VAT; the bread's 3.89 carries none.
        assertEquals(BigDecimal("2.10"), totals.taxTotal)
        // Net is the grand total less VAT: 20.00 − 2.10 = 17.90.
        assertEquals(BigDecimal("17.90"), totals.netTotal)
        // 2 juices and 1 bread give 3, compared with scale 0.
        assertEquals(BigDecimal("3"), totals.quantityTotal)
    }

    @Test
    fun aDiscountNeverTakesATotalBelowZero() {
        val cart = Cart(currency = "USD")
            .addItem(item(1, "4.00", "1", "15"))
            .withTransactionDiscount(TransactionDiscount(BigDecimal("10.00"), DiscountType.FIXED))

        val totals = cart.computeTotals()

        // 4.00 less a 10.00 discount is held at 0.00, and no VAT is left on a zero total.
        assertEquals(BigDecimal("0.00"), totals.grandTotalIncTax)
        assertEquals(BigDecimal("0.00"), totals.taxTotal)
    }

    @Test
    fun theSameItemAddsUpOnOneLineUnlessItsNoteDiffers() {
        val cart = Cart(currency = "USD")
            .addItem(item(7, "2.00", "1", "15"))
            .addItem(item(7, "2.00", "1.000", "15", note = "  "))
            .addItem(item(7, "2.00", "1", "15", note = "no ice"))

        // The blank note and 1.000 still merge into the first line, so blank counts as no note and
        // quantity is compared by value; only the noted line stays apart.
        assertEquals(2, cart.items.size)
        // 1 + 1.000 must equal BigDecimal("2") with scale 0, since equals compares scale.
        assertEquals(BigDecimal("2"), cart.items[0].quantity)
        assertEquals("no ice", cart.items[1].note)

        // Setting the quantity to zero drops the line, leaving only the noted one.
        val emptied = cart.changeLineQuantity(cart.items[0].lineId, BigDecimal.ZERO)
        assertEquals(listOf("no ice"), emptied.items.map { it.note })
    }

    @Test
    fun aPriceOverrideKeepsTheFirstPriceAndDropsThePromotion() {
        // A promoted line carrying a matching 20% discount, so the override must clear both.
        val promoted = item(3, "10.00", "1", "15").copy(
            promotion = AppliedPromotion(9, "Week deal", DiscountType.PERCENT, BigDecimal("20")),
            discount = LineDiscount(BigDecimal("20"), DiscountType.PERCENT),
        )
        val cart = Cart(currency = "USD").addItem(promoted)
        val lineId = cart.items.single().lineId

        // Two overrides in a row with the same reason.
        val overridden = cart.changeLinePrice(lineId, BigDecimal("9.00"), "damaged box")
            .changeLinePrice(lineId, BigDecimal("8.00"), "damaged box")

        val line = overridden.items.single()
        // The original price stays 10.00 after the second override, not the 9.00 set by the first.
        assertEquals(BigDecimal("10.00"), line.originalUnitPrice)
        assertEquals(BigDecimal("8.00"), line.unitPriceIncTax)
        assertNull(line.promotion)
        assertEquals(LineDiscount.NONE, line.discount)
    }

    @Test
    fun promotionsApplyOnlyInTheirWindowAndScope() {
        // A fixed instant, so the windows below are judged against the same time on every run.
        val now = Instant.parse("2025-03-10T10:00:00Z")
        fun promotion(id: Long, brandId: Long?, categoryId: Long?, variations: Set<Long>, endsAt: Instant?) =
            Promotion(id, "P$id", DiscountType.PERCENT, BigDecimal("10"), brandId, categoryId, variations, null, endsAt)
        // Ended before now, so it is out of its window although it lists variation 42.
        val expiredListing = promotion(1, null, null, setOf(42), endsAt = Instant.parse("2025-03-01T00:00:00Z"))
        // Scoped to brand 5, while the selection below passes 6.
        val otherBrand = promotion(2, 5, 8, emptySet(), endsAt = null)
        val unscoped = promotion(3, null, null, emptySet(), endsAt = null)
        val category = promotion(4, null, 8, emptySet(), endsAt = null)

        // Of the four only the unscoped and the category promotions remain, and the category one
        // is chosen.
        val chosen = PromotionSelector.select(listOf(expiredListing, otherBrand, unscoped, category), 6, 8, 42, now)

        assertEquals(4L, chosen?.id)
        // With only the expired and the unscoped promotions the result is null, so a promotion
        // with no brand, category or variations matches nothing.
        assertNull(PromotionSelector.select(listOf(expiredListing, unscoped), 6, 8, 42, now))
    }
}
