package sync

/** What one fiscal retry of a sale came to. */
enum class RetryOutcome {
    /** The fiscal receipt was issued. */
    SUCCEEDED,

    /** It failed for now and is due again after a backoff. */
    RETRY,

    /** It is parked for someone to look at and is not retried automatically. */
    MANUAL_REVIEW,
}
