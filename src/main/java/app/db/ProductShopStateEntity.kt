/*
 * Sale state of one product variation at one location, with a single row for each business,
 * location and variation triple.
 */
package app.db

import androidx.room.Entity
import androidx.room.Index

/**
 * businessId leads the composite key, so the extra indexes serve lookups by locationId or
 * variationId alone.
 */
@Entity(
    tableName = "product_shop_state",
    primaryKeys = ["businessId", "locationId", "variationId"],
    indices = [Index("locationId"), Index("variationId")],
)
data class ProductShopStateEntity(
    val businessId: Long,
    val locationId: Long,
    val variationId: Long,
    val productId: Long,
    val availableForSale: Boolean,
    val effectivePrice: String,
    val observedVersion: String?,
)
