/*
 * Room entity for supplier_cache, holding one row per supplier id with its name.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "supplier_cache")
data class SupplierCacheEntity(
    @PrimaryKey val id: Long,
    val name: String,
)
