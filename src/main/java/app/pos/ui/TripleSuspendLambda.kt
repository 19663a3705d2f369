/*
 * Each call builds a fresh instance, stores the three arguments in it and returns their Triple at
 * once without suspending. The fields of the instance that receives the call are never read by
 * invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.pos.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

// Combines a label, an optional amount and a flag into a Triple.
class TripleSuspendLambda(
    arity: Int,
    continuation: Continuation<Any?>?
) : SuspendLambda(arity, continuation), Function4<String?, Long?, Boolean, Continuation<Any?>?, Any?> {

    var label: String? = null
    var amount: Long? = null
    var enabled = false

    override fun invokeSuspend(result: Result<Any?>): Any? {
        return Triple(label, amount, enabled)
    }

    override fun invoke(p1: String?, p2: Long?, p3: Boolean, p4: Continuation<Any?>?): Any? {
        // The new instance always gets arity 4, whatever arity this one was built with.
        val inst = TripleSuspendLambda(4, p4)
        inst.label = p1
        inst.amount = p2
        inst.enabled = p3
        return inst.invokeSuspend(Result.success(Unit))
    }
}
