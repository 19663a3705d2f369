/*
 * Writes a new value into one shared MutableState; the index fixed at construction picks how the
 * incoming value is cast, cut to length or filtered first, or whether it is combined with the
 * current value through appendDigit.
 */
package app.coroutine

import app.ui2.appendDigit
import androidx.compose.runtime.MutableState as z0_2

/**
 * Each instance is bound to one state and one index, so a single class serves many fields as a
 * plain (Any?) -> Unit callback.
 */
class FieldValueSetter(private val prop: androidx.compose.runtime.MutableState<Any?>, private val idx: Int) : (Any?) -> Unit {
    override fun invoke(v: Any?) {
        when (idx) {
            // Longer input is cut to its first 191 characters.
            0 -> prop.value = (v as String).take(191)
            // Only digits survive and at most 8 of them: "12a-3456789012" becomes "12345678".
            1 -> prop.value = (v as String).filter { it.isDigit() }.take(8)
            2 -> prop.value = (v as String)
            3 -> prop.value = (v as String).take(191)
            4 -> prop.value = (v as String)
            // The current value and the new input both go to appendDigit, so the result depends on
            // what the field already holds.
            5 -> prop.value = appendDigit(prop.value as String, v as String)
            6 -> prop.value = (v as String)
            7 -> prop.value = (v as String)
            8 -> prop.value = appendDigit(prop.value as String, v as String)
            // A blank current value is replaced with "0.00" before appendDigit sees it.
            9 -> {
                val cur = prop.value as String
                prop.value = appendDigit(cur.ifBlank { "0.00" }, v as String)
            }
            10 -> prop.value = v as String
            // The only index that stores a Boolean; a value of any other type here throws
            // ClassCastException, as a non-String does for the other indexes.
            11 -> prop.value = v as Boolean
            12 -> prop.value = v as String
            13 -> prop.value = v as String
            14 -> prop.value = v as String
            15 -> prop.value = v as String
            // Keeps digits and dots only, with no length limit.
            16 -> prop.value = (v as String).filter { it.isDigit() || it == '.' }
            17 -> prop.value = v as String
            else -> prop.value = (v as String).take(255)
        }
    }
}
