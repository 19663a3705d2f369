package app.toggles

import androidx.compose.runtime.MutableState

/** Opens the menu whose expanded flag is [state] (kind: the caller's number for this action). */
class OpenMenuAction(private val state: MutableState<Any?>, private val kind: Int) : () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
