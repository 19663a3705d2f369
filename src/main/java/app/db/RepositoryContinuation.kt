/*
 * Carries the suspended state of stampAll from one resumption to the next: invokeSuspend stores
 * the resumed result, flags the label and re-enters stampAll with this object as the continuation
 * argument.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.db

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import app.ui3.stampAll

// Holds the suspended state of stampAll between resumptions.
class RepositoryContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var repository: LocalStoreDao? = null
    var recordStore: InventoryDocCacheEntity? = null
    var collected: Collection<*>? = null
    var iterator: Iterator<*>? = null
    var results: Collection<*>? = null
    var result: Result<Any?> = Result.success(null)
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks a resumed call.
        label = label or Int.MIN_VALUE
        // The cast calls stampAll as a three-argument function, with null for both leading
        // arguments on resumption.
        return (::stampAll as Function3<Any?, Any?, Any?, Any?>)(null, null, this)
    }
}
