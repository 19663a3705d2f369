package cart

/** Loyalty points of the customer [contactId] to redeem against the sale. */
data class LoyaltyRedemption(
    val pointsToRedeem: Int,
    val contactId: Long,
) {
    val points: Int get() = pointsToRedeem
}
