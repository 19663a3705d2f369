/*
 * Holds a context menu's status in a Compose MutableState that starts as Closed; equality, hash
 * code and text form all follow the status's current value.
 */
package app.contextmenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ContextMenuState {
    val status: MutableState<ContextMenuStatus> = mutableStateOf(ContextMenuStatus.Closed)
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ContextMenuState) return false
        return other.status.value == status.value
    }

    override fun hashCode(): Int {
        return status.value.hashCode()
    }

    override fun toString(): String {
        return "ContextMenuState(status=${status.value})"
    }
    
}
