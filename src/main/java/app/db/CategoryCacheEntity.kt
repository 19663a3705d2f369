/*
 * One cached category row keyed by id. clientUuid and pendingSync mark a row the server has not
 * yet confirmed.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "category_cache")
data class CategoryCacheEntity(
    @PrimaryKey val id: Long,
    val name: String,
    val parentId: Long?,
    val shortCode: String?,
    val productCount: Int,
    val clientUuid: String?,
    val pendingSync: Boolean,
    val updatedAt: Long,
    val sortOrder: Int,
)
