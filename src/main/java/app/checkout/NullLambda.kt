/*
 * Supplies one shared single-argument function whose result is always null.
 */
package app.checkout

import kotlin.jvm.internal.Lambda

/** Function that always returns null. */
class NullLambda(arity: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = null

    companion object {
        val instance = NullLambda(1)
    }
}
