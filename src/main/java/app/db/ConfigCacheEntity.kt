/*
 * Holds one cached row of a business's configuration, keyed by businessId, with scalar settings in
 * their own columns and whole config sections kept as JSON text. The companion supplies an empty
 * starting value to use before any config is stored.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Single row per business — holds the cached config.
 */
@Entity(tableName = "config_cache")
data class ConfigCacheEntity(
    @PrimaryKey val businessId: Long,
    val businessName: String?,
    val currencyId: Long?,
    val currencySymbol: String?,
    val cashRoundingIncrement: String?,
    val taxLabel1: String?,
    val negativeStockPolicy: String?,
    val fiscalizationEnabled: Boolean,
    val fiscalizationProvider: String?,
    // JSON-encoded config sections
    val currenciesJson: String?,
    val featuresJson: String?,
    val receiptJson: String?,
    val paymentGatewaysJson: String?,
    val restaurantJson: String?,
    val promotionsJson: String?,
    val locationName: String?,
    val locationId: Long?,
    val lastDeltaSyncIso: String?,
    val updatedAt: Long
) {
    /**
     * The initial value passes its arguments by position, so they follow the constructor order
     * exactly, and adding or reordering a field means updating this call. Every nullable field is
     * null, fiscalizationEnabled is false and updatedAt is 0.
     */
    companion object {
        /** No config cached yet: no business, no sections. */
        val initial = ConfigCacheEntity(0, null, null, null, null, null, null, false, null, null, null, null, null, null, null, null, null, null, 0)
    }
}
