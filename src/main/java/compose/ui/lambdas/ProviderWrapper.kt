package compose.ui.lambdas

import app.lambdas.m_2
import kotlin.jvm.internal.FunctionAdapter
import p2.q_2
import p2.r_2

/**
 * Adapter that exposes a function as a [r_2]; adapters of the same function are equal.
 */
class ProviderWrapper(
    private val function: m_2,
) : r_2, FunctionAdapter {

    override fun a(): Long {
        // A result that is not a q_2 fails the cast here.
        return (function.invoke() as q_2).a
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Equal only to another r_2 adapter wrapping the same function, consistent with hashCode
     * below.
     */
    override fun equals(other: Any?): Boolean {
        return other is r_2 && other is FunctionAdapter &&
                this.function == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
