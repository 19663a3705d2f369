/*
 * Provides four shared single-argument function objects that differ only by a variant number;
 * every variant returns null for any argument, so each acts as a constant-null callback.
 */
package app.pos.ui

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class ArityConstants(functionArity: Int, private val variant: Int) : Lambda<Any?>(functionArity), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? = when (variant) {
        0 -> null
        1 -> null
        2 -> null
        else -> null
    }

    companion object {
        @JvmField
        val ARITY_0 = ArityConstants(1, 0)

        @JvmField
        val ARITY_1 = ArityConstants(1, 1)

        @JvmField
        val ARITY_2 = ArityConstants(1, 2)

        @JvmField
        val ARITY_3 = ArityConstants(1, 3)
    }
}
