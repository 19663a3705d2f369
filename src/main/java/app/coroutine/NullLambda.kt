/*
 * Three shared instances are kept that differ only in kind, yet invoke returns null for every
 * kind, so they behave identically wherever a null-producing Function1 is accepted.
 */
package app.coroutine

import kotlin.jvm.internal.Lambda

/** Function that ignores its argument and always returns null. */
class NullLambda(arity: Int, @JvmField val kind: Int) : Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> null
            1 -> null
            else -> null
        }
    }

    companion object {
        @JvmField
        val INSTANCE = NullLambda(1, 0)

        @JvmField
        val INSTANCE_OBJECT = NullLambda(1, 1)

        @JvmField
        val STRING_OBJECT = NullLambda(1, 2)
    }
}
