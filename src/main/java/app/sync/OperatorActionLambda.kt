/*
 * Runs one operator action chosen by variant: 0 clears that operator's journal rows, and any other
 * value runs BootstrapSyncCoroutine inside a Room database transaction.
 */
package app.sync

import androidx.room.withTransaction

internal class OperatorActionLambda(
    private val variant: Int,
    private val store: InventoryJournalSync,
    private val operatorId: String,
) {
    suspend fun run() {
        when (variant) {
            0 -> store.journalDao.clearForOperator(operatorId)
            else -> store.database.withTransaction(BootstrapSyncCoroutine(
                store,
                operatorId
            ))
        }
    }
}
