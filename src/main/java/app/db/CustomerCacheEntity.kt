/*
 * Room entity for the customer_cache table, keyed by id, with outstanding and creditLimit held as
 * nullable strings.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "customer_cache")
data class CustomerCacheEntity(@PrimaryKey val id: Long,
    val name: String,
    val mobile: String?,
    val customerCode: String?,
    val isCreditAllowed: Boolean,
    val outstanding: String?,
    val creditLimit: String?)
