/*
 * Works like SuspendContinuation: on resume it keeps the value, sets the top bit of state and
 * calls the owner's emit again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.checkout

import app.core.MappingCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/* ───────────────── MappingCollector suspend adapter (alt) ───────────────── */
class SuspendContinuationAlt(
    @JvmField val owner: MappingCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    @JvmField var result: Any? = null
    @JvmField var state: Int = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        this.state = this.state or Int.MIN_VALUE
        // null goes in the first argument; emit gets this continuation with result and state just
        // set.
        return (owner::emit as Function2<Any?, Any?, Any?>)(null, this)
    }
}
