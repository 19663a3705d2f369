package app.coroutine

import androidx.compose.runtime.MutableState

/** Closes the menu whose expanded flag is [state] (kind: the caller's number for this action). */
class CloseMenuAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
