/*
 * Applies one of three keypad actions to whichever of three input states the current mode selects.
 * Action 0 calls removeLast. Action 1 strips a digit from the text and rebuilds the state with
 * false. Any other action code resets the field to a fixed default flagged true.
 */
package app.pos.ui

import androidx.compose.runtime.MutableState
import app.errors.InvalidBranchException
import app.forms.InputState
import app.ui2.removeLastDigit
import kotlin.jvm.functions.Function0

/** Applies the keypad action selected by [text] to the field chosen by [first]. */
class KeypadActionReference(
    private val first: MutableState<KeypadMode>,
    private val second: MutableState<InputState>,
    private val third: MutableState<InputState>,
    private val fourth: MutableState<InputState>,
    private val text: Int,
) : Function0<Unit> {
    override fun invoke() {
        // The action code is fixed at construction, but the mode is read on every call, so one
        // instance follows mode changes.
        when (text) {
            0 -> when (first.value.ordinal) {
                0 -> second.value = second.value.removeLast()
                1 -> third.value = third.value.removeLast()
                2 -> fourth.value = fourth.value.removeLast()
                else -> throw InvalidBranchException(0)
            }
            1 -> when (first.value.ordinal) {
                // Unlike the reset branch, this rebuilds the state with false as its second
                // argument.
                0 -> second.value = InputState(second.value.text.removeLastDigit(), false)
                1 -> third.value = InputState(third.value.text.removeLastDigit(), false)
                2 -> fourth.value = InputState(fourth.value.text.removeLastDigit(), false)
                else -> throw InvalidBranchException(0)
            }
            else -> when (first.value.ordinal) {
                // Reset defaults differ by field: the first becomes "1", while the other two
                // become "0.00".
                0 -> second.value = InputState("1", true)
                1 -> third.value = InputState("0.00", true)
                2 -> fourth.value = InputState("0.00", true)
                else -> throw InvalidBranchException(0)
            }
        }
    }
}
