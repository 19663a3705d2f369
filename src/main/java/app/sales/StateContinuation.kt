/*
 * A continuation for a suspended runWithLoading call. invokeSuspend stores the resumed result,
 * sets the sign bit of label, and calls runWithLoading again with this object so that the call can
 * resume.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.sales

import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation(
    private val owner: CartViewModel,
    completion: ContinuationImpl?,
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.label = label or Int.MIN_VALUE
        return (owner::runWithLoading as Function2<Any?, Any?, Any?>)(null, this)
    }
}
