package cart

/** What a stock check on a cart line decided: [Blocked] or [NeedsConfirmation]. */
sealed interface PromoOutcome
