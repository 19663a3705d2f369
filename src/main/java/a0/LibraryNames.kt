// Names the compiled build gave to R8-outlined Compose runtime and string steps, pointed at the real
// calls.
@file:Suppress("ClassName", "unused")

package a0

import androidx.compose.runtime.Composer
import java.util.Locale

object f_2 {
    /** Ends the open group (a node when isNode), starts the replace group key and reads its remembered value */
    @JvmStatic
    fun h(key: Int, composer: Composer, isNode: Boolean): Any? {
        if (isNode) composer.endNode() else composer.endReplaceGroup()
        composer.startReplaceGroup(key)
        return composer.rememberedValue()
    }

    /** prefix followed by value */
    @JvmStatic
    fun l(value: Any?, prefix: String): String = prefix + value

    /** String.format(locale, format, first count of args); label is the null-check message of the caller */
    @JvmStatic
    fun r(args: Array<Any?>, count: Int, locale: Locale, format: String, @Suppress("UNUSED_PARAMETER") label: String): String =
        String.format(locale, format, *args.copyOf(count))
}

object ObjectHelper {
    /** prefix followed by value (R8's outlined string concatenation) */
    @JvmStatic
    fun concat(value: Int, prefix: String): String = prefix + value
}
