/*
 * Runs one fixed update on a single mutable state, chosen by `kind` at construction. Most kinds
 * set the state to true, false or null, and several kinds share the same effect. Kinds 12–14
 * rewrite an `InputState`, and kind 24 flips a Boolean.
 */
package app.checkout

import androidx.compose.runtime.MutableState
import app.forms.InputState
import app.forms.updateState
import app.ui2.removeLastDigit

/** Small actions on one piece of state; the kind picks which update runs. */
internal class StateResetAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() { when (kind) {
        0 -> state.value = null; 1 -> state.value = false; 2 -> state.value = false
        3 -> state.value = null; 4 -> state.value = false; 5 -> state.value = true
        6 -> updateState(state, true); 7 -> updateState(state, true)
        8 -> updateState(state, false); 9 -> state.value = false
        10 -> state.value = true; 11 -> state.value = false
        // Kinds 12–14 require the state to hold an `InputState`. Kind 13 keeps the text minus its
        // last digit and marks it not dirty, while kind 14 resets the text to "0.00" marked dirty.
        12 -> state.value = (state.value as InputState).removeLast()
        13 -> state.value = InputState(text = removeLastDigit((state.value as InputState).text), dirty = false)
        14 -> state.value = InputState(text = "0.00", dirty = true)
        15 -> state.value = null
        16 -> state.value = false; 17 -> state.value = true
        18 -> state.value = true; 19 -> state.value = false
        20 -> state.value = true; 21 -> state.value = false
        22 -> updateState(state, true); 23 -> updateState(state, false)
        // Kind 24 negates the current value, which must be a Boolean. Any kind above 28 falls
        // through to setting false.
        24 -> state.value = !(state.value as Boolean); 25 -> updateState(state, false)
        26 -> state.value = false; 27 -> state.value = null
        28 -> state.value = true; else -> state.value = false
    } }
}
