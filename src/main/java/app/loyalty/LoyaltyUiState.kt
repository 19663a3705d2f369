package app.loyalty

/**
 * The view model starts with redeemRate 0.01, minRedeem 100 and symbol "$".
 */
data class LoyaltyUiState(
    val loading: Boolean,
    val contactId: Long?,
    val customerName: String?,
    val balance: Int,
    val tier: String?,
    val redeemRate: Double,
    val minRedeem: Int,
    val message: String?,
    val isError: Boolean,
    /** Currency symbol (e.g. "$") for the value-per-point display. */
    val currencySymbol: String,
)
