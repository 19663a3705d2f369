/*
 * Declares a suspending call that takes SQL text and maps the result through a block.
 */
package androidx.room

internal sealed interface a0_2 {
    suspend fun <R> d(sql: String, block: (Any?) -> R): R
}
