/*
 * Every caseIndex, including indexes outside 0 to 3, returns null, so the five shared companion
 * instances behave identically and differ only in their index.
 */
package app.ui.editor

/** One-argument callbacks that ignore their argument and yield null. */
class NullResultLambda(private val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> null
        1 -> null
        2 -> null
        3 -> null
        else -> null
    }

    companion object {
        @JvmField val FIRST = NullResultLambda(0)
        @JvmField val SECOND = NullResultLambda(1)
        @JvmField val THIRD = NullResultLambda(2)
        @JvmField val FOURTH = NullResultLambda(3)
        @JvmField val FIFTH = NullResultLambda(4)
    }
}
