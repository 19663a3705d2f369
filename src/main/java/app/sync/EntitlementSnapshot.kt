/*
 * Holds an entitlement decision with its reason, validity strings, allowed features, source flags
 * and check time in milliseconds.
 */
package app.sync

data class EntitlementSnapshot(
    val effectiveDecision: String,
    val reason: String?,
    val validUntil: String?,
    val graceUntil: String?,
    val allowedFeatures: List<String>,
    val serverAuthoritative: Boolean,
    val allowNewFiscalizationOffline: Boolean,
    val fromCache: Boolean,
    val checkedAtMillis: Long,
)
