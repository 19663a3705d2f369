/*
 * Stores one business's cached entitlement decision, its optional validity and grace limits, and
 * check time.
 */
package app.db

data class EntitlementCacheEntity(
    val businessId: Long,
    val effectiveDecision: String,
    val reason: String?,
    val validUntil: String?,
    val graceUntil: String?,
    val checkedAtMillis: Long,
)
