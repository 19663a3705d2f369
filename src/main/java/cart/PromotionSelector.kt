package cart

import java.time.Instant

/**
 * Client-side promotion matcher.
 */
object PromotionSelector {
    /**
     * @return the first promotion whose date window contains [now] and that
     * either lists [variationId] or has a brand/category scope matching the
     * product (every scope it sets must match); or null when none apply.
     */
    fun select(
        promotions: List<Promotion>,
        productBrandId: Long?,
        productCategoryId: Long?,
        variationId: Long,
        now: Instant = Instant.now(),
    ): Promotion? =
        promotions.firstOrNull { promotion ->
            val active = (promotion.startsAt == null || !promotion.startsAt.isAfter(now)) &&
                (promotion.endsAt == null || !promotion.endsAt.isBefore(now))
            // Checked first, so a listed variation can't revive an expired promotion.
            if (!active) return@firstOrNull false

            // A listing matches regardless of brand or category.
            if (variationId in promotion.variationIds) return@firstOrNull true

            // No scope and no listing matches nothing. A product with a null brand or category
            // fails any scope that sets it.
            !(promotion.brandId == null && promotion.categoryId == null) &&
                (promotion.brandId == null || promotion.brandId == productBrandId) &&
                (promotion.categoryId == null || promotion.categoryId == productCategoryId)
        }
}
