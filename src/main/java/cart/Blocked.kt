package cart

import java.math.BigDecimal

/**
 * Blocked outcome, carrying the available quantity and a message to show.
 */
data class Blocked(
    val available: BigDecimal,
    val message: String,
) : PromoOutcome
