/*
 * Runs one of two write actions, chosen by mode. For 0 it marks a cached category row as synced
 * and updates its outbox pair locally. Otherwise it posts a time-clock entry, built as JSON,
 * through the cart view model's API.
 */
package app.sync

import app.db.CategoryCacheEntity
import app.sales.CartViewModel
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class AuditLogJob(
    private val mode: Int,
    private val actorId: Any,
    private val value: Long,
    private val action: String,
    private val note: Any,
) {
    /**
     * actorId and note are cast by mode: CatalogueService and CategoryCacheEntity for 0,
     * CartViewModel and String otherwise; a mismatch throws.
     */
    suspend operator fun invoke(): Any =
        when (mode) {
            0 -> {
                val repo = actorId as CatalogueService
                val entity = note as CategoryCacheEntity
                // The timestamp is read when invoke runs, not when the job is built.
                repo.categoryDao.markSynced(entity.id, value, action, System.currentTimeMillis())
                repo.outboxDao.updatePair(entity.id, value)
                // Returns Unit so this branch yields Any, while the other branch returns whatever
                // recordTimeClock returns.
                Unit
            }
            else -> {
                val vm = actorId as CartViewModel
                val text = note as String
                vm.api.recordTimeClock(
                    buildJsonObject {
                        put(
                            "user_id",
                            value,
                        )
                        put("action", action)
                        // A blank note such as "  " leaves the note key out of the payload instead
                        // of sending it.
                        if (text.isNotBlank()) put("note", text)
                    },
                )
            }
        }
}
