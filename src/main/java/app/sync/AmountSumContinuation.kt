/*
 * A resumable continuation for InventoryJournalSync.recordStockJournal. Its public fields hold
 * state between suspensions. invokeSuspend saves the resumed result, flags label and calls
 * recordStockJournal again with this object as its continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.sync

import java.math.BigDecimal
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class AmountSumContinuation(
    private val owner: InventoryJournalSync,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var text: String? = null
    var items: List<Any?>? = null
    var iterator: Iterator<Any?>? = null
    lateinit var amount: BigDecimal
    var count: Long = 0L
    var result: Any? = null
    var label: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // ORing in Int.MIN_VALUE sets the sign bit and leaves the lower bits of label unchanged.
        label = label or Int.MIN_VALUE
        return (owner::recordStockJournal as Function3<Any?, Any?, Any?, Any?>)(null, null, this)
    }
}
