package cart

/** How a discount amount is read: a percentage of the base or a fixed sum off it. */
enum class DiscountType {
    PERCENT,
    FIXED,
}
