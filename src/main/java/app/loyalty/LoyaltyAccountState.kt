package app.loyalty

/**
 * The loyalty route's state: the till's site, the cart's customer and that customer's points.
 * [balance] is null until the account has loaded; [error] holds why it could not be.
 */
data class LoyaltyAccountState(
    val siteId: Long?,
    val customerId: Long?,
    val loading: Boolean,
    val error: String?,
    val balance: LoyaltyPoints?,
)

/** A loyalty account's points and tier; [pointsToNextTier] is null where the server names no next tier. */
data class LoyaltyPoints(
    val pointsBalance: Int,
    val currentTier: String?,
    val pointsToNextTier: Int?,
)
