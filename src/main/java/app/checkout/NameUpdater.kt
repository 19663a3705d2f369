/*
 * Writes an editing result into a shared MutableState: case 0 stores the Long and the text as a
 * Pair, and other cases store the text lowercased with Locale.US.
 */
package app.checkout

import java.util.Locale
import kotlin.jvm.functions.Function2
import runtime.MutableState

class NameUpdater(
    val action: MutableState<Any?>,
    val caseIndex: Int,
) : Function2<Any?, Any?, Any?> {

    override fun invoke(o1: Any?, o2: Any?): Any? {
        val firstLong = o1 as Long
        val secondString = o2 as String
        when (caseIndex) {
            0 -> {
                action.value = Pair(firstLong, secondString)
                return Unit
            }
            else -> {
                // Blank text leaves the state unchanged.
                if (!(secondString.isBlank())) {
                    action.value = secondString.lowercase(Locale.US)
                }
                return Unit
            }
        }
    }
}
