/*
 * Holds what is needed to resume a suspended MappingCollector.emit: on resume it records the
 * outcome and calls emit again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pos.ui

import app.core.MappingCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation that resumes MappingCollector.emit.
class ContinuationWrapper(
    @JvmField
    val owner: MappingCollector,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Sets the sign bit while keeping the lower state bits, which marks this call as a resume
        // rather than a fresh start.
        this.label = label or Int.MIN_VALUE
        return (owner::emit as Function2<Any?, Any?, Any?>)(null, this)
    }
}
