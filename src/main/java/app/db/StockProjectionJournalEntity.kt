/*
 * Holds one stock delta for a variation, stored as text, keyed by clientUuid and stamped with its
 * creation time.
 */
package app.db

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "stock_projection_journal")
data class StockProjectionJournalEntity(
    @PrimaryKey val clientUuid: String,
    val variationId: Long,
    val delta: String,
    val createdAt: Long,
)
