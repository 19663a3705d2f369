/*
 * Routes a typed digit string to one of three input states, choosing the target by the keypad
 * mode's ordinal and replacing that state with the result of appendDigit.
 */
package app.pos.ui

import androidx.compose.runtime.MutableState
import app.errors.InvalidBranchException
import app.forms.InputState
import kotlin.jvm.functions.Function1

class DigitInputReference(
    private val first: MutableState<KeypadMode>,
    private val second: MutableState<InputState>,
    private val third: MutableState<InputState>,
    private val fourth: MutableState<InputState>,
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        // Ordinals 0, 1 and 2 map to second, third and fourth; any other ordinal throws.
        when (first.value.ordinal) {
            0 -> second.value = second.value.appendDigit(p1)
            1 -> third.value = third.value.appendDigit(p1)
            2 -> fourth.value = fourth.value.appendDigit(p1)
            else -> throw InvalidBranchException(0)
        }
    }
}
