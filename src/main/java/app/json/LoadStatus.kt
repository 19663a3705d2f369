package app.json

/** Where a checkout's payment stands. */
enum class LoadStatus {
    /** Nothing sent yet. */
    CREATED,
    /** Sent and waiting for the answer. */
    PROCESSING,
    /** Paid; the sale is still being finished. */
    SUCCESS,
    /** Paid and the sale finished. */
    COMPLETED,
    /** Refused or not reachable. */
    FAILED,
}
