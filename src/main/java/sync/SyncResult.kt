package sync

/** The counts of one or more outbox push rounds. */
data class SyncResult(
    val sentCount: Int,
    val succeededCount: Int,
    val failedCount: Int,
    val attentionCount: Int,
) {
    /** Rows refused for now that are due for another push. */
    val remaining: Int get() = failedCount

    operator fun plus(other: SyncResult) = SyncResult(
        sentCount + other.sentCount,
        succeededCount + other.succeededCount,
        failedCount + other.failedCount,
        attentionCount + other.attentionCount,
    )
}
