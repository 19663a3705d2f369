// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package support

import androidx.compose.runtime.Composer

/** Compose helper under a name the compiled build's readers gave it */
object KeyHashHelper {
    /** Remembers the node's key hash and applies it through block (an R8-outlined Composer step) */
    @JvmStatic
    fun apply(remembered: Int, composer: Composer, value: Int, block: Function2<*, *, *>) =
        md.h1_2.u(remembered, composer, value, block)
}

/** The compiled build's string concatenation helper */
object Strings {
    /** prefix + value + suffix */
    @JvmStatic
    fun concat(value: Int, prefix: String, suffix: String): String = prefix + value + suffix
}
