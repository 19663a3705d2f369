/*
 * Resumes MappingCollector.emit. Each resumption records the incoming result, sets the top bit of
 * stage without clearing its lower bits, and calls emit again with null and this continuation as
 * its arguments.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.checkout2

import app.core.MappingCollector
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Continuation of [MappingCollector.emit]: stores the resumed result and re-enters it. */
class ResumeContinuation(
    val owner: MappingCollector,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var result: Result<Any?> = Result.success(null)
    var stage = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        stage = stage or Integer.MIN_VALUE
        return (owner::emit as Function2<Any?, Any?, Any?>)(null, this)
    }
}
