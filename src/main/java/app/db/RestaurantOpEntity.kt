/*
 * A row of the restaurant_ops table holding one operation keyed by opUuid, with its JSON data, its
 * operator and a status.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A new row starts as PENDING with no error and inflightAt 0; createdAt is stamped when it is
 * built.
 */
@Entity(tableName = "restaurant_ops")
data class RestaurantOpEntity(
    @PrimaryKey val opUuid: String,
    val businessId: Long,
    val type: String,
    val targetUuid: String?,
    val dataJson: String,
    val operatorId: Long?,
    val status: String = "PENDING",
    val error: String? = null,
    val createdAt: Long = System.currentTimeMillis(),
    val inflightAt: Long = 0
)
