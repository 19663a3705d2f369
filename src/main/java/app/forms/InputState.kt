package app.forms

import app.ui2.appendDecimal
import app.ui2.appendDigit

/**
 * While dirty is true, the next edit replaces text instead of extending it; every edit clears
 * the flag.
 */
data class InputState(val text: String, val dirty: Boolean) {
    fun appendDigit(d: String): InputState = if (dirty) InputState(d, false) else InputState(appendDigit(text, d), false)
    /**
     * A fresh entry resets to "0." rather than editing the shown text.
     */
    fun removeLast(): InputState = if (dirty) InputState("0.", false) else InputState(appendDecimal(text), false)
    fun startNewEntry(): InputState = InputState(text, true)
    /** Nothing typed since the entry was (re)started. */
    val pristine: Boolean get() = dirty
    override fun toString() = text
}
