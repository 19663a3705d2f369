/*
 * Extends the SQL call interface with a suspending check and a typed transaction runner.
 */
package androidx.room

internal sealed interface b1_2 : a0_2 {
    suspend fun b(): Boolean

    suspend fun <R> a(type: Transactor.SQLiteTransactionType, block: suspend (Any?) -> R): R
}
