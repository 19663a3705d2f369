/*
 * Forwards database work to Room's suspending DBUtil helpers: one runs a block on a connection
 * under read-only and transaction flags, the other runs a suspend block inside a single
 * transaction.
 */
package app.db.util

import androidx.room.RoomDatabase
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection

// Room's DBUtil helpers under the name the compiled build gave them.

object TransactionRunner {
    /**
     * Takes the block before the flags, unlike performSuspending, and passes everything through
     * unchanged.
     */
    suspend fun perform(db: RoomDatabase, block: (SQLiteConnection) -> Any?, isReadOnly: Boolean, inTransaction: Boolean): Any? =
        performSuspending(db, isReadOnly, inTransaction, block)

    suspend fun <R> performInTransaction(db: RoomDatabase, block: suspend () -> R): R = performInTransactionSuspending(db, block)
}
