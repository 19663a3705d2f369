package app.ui2

// Names the compiled build gave to Kotlin standard-library functions, pointed at the real ones.

/** kotlin.comparisons.ComparisonsKt */
object CompareUtils {
    /** compareValues(a, b): nulls first */
    @JvmStatic
    fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int = compareValues(a, b)

    /** minOf(a, b) */
    @JvmStatic
    fun <T : Comparable<T>> minOf(a: T, b: T): T = kotlin.comparisons.minOf(a, b)
}
