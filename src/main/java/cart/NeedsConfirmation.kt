package cart

import java.math.BigDecimal

/**
 * Outcome that needs confirmation, carrying the available quantity.
 */
data class NeedsConfirmation(
    val available: BigDecimal,
) : PromoOutcome
