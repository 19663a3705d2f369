package app.forms

import app.ui2.appendDecimal
import app.ui2.appendDigit

/**
 * While freshEntry is true, the next edit replaces text instead of extending it; every edit clears
 * the flag.
 */
data class InputState(val text: String, val freshEntry: Boolean) {
    fun appendDigit(d: String): InputState = if (freshEntry) InputState(d, false) else InputState(appendDigit(text, d), false)
    /**
     * A fresh entry resets to "0." rather than editing the shown text.
     */
    fun removeLast(): InputState = if (freshEntry) InputState("0.", false) else InputState(appendDecimal(text), false)
    fun startNewEntry(): InputState = InputState(text, true)
    /** Nothing typed since the entry was (re)started. */
    val pristine: Boolean get() = freshEntry
    override fun toString() = text
}
