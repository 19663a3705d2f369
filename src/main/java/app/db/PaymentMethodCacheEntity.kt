package app.db

import androidx.room.Entity

/**
 * One row per key string; display order comes from sortOrder, not insertion.
 */
@Entity(tableName = "payment_method_cache")
data class PaymentMethodCacheEntity(
    @androidx.room.PrimaryKey
    val key: String,
    val label: String,
    val enabled: Boolean,
    val isCredit: Boolean,
    val split: Boolean,
    val opensCashDrawer: Boolean,
    val sortOrder: Int,
    val gatewayMapped: Boolean,
) {
    /** The method's key under the name tenders and checkout read it by. */
    val methodKey: String get() = key

    /** The method's key under the name tender routing matches on ("card", "cash", ...). */
    val code: String get() = key

    /** The method's key under the name the payment screen matches tenders on. */
    val id: String get() = key
}
