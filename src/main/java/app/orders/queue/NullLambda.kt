/*
 * A function object whose invoke returns null for every kind, so FIRST, SECOND and THIRD all
 * behave the same way.
 */
package app.orders.queue

class NullLambda(
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> null
            1 -> null
            else -> null
        }
    }

    companion object {
        @JvmField
        val FIRST = NullLambda(0)

        @JvmField
        val SECOND = NullLambda(1)

        @JvmField
        val THIRD = NullLambda(2)
    }
}
