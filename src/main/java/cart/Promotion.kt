package cart

import java.math.BigDecimal
import java.time.Instant

/**
 * A single promotion definition. `brandId` / `categoryId` are null when the
 * promotion doesn't filter by that dimension; `startsAt`/`endsAt` are null
 * when the promotion has no date bounds.
 */
data class Promotion(
    val id: Long,
    val name: String,
    val type: DiscountType,
    val amount: BigDecimal,
    val brandId: Long?,
    val categoryId: Long?,
    val variationIds: Set<Long>,
    val startsAt: Instant?,
    val endsAt: Instant?,
)
