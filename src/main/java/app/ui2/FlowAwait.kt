package app.ui2

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

/**
 * Waits on the main pass for an event with the secondary button pressed in which every
 * change has just gone down, and returns its first change.
 */
public suspend fun AwaitPointerEventScope.flowAwaitFirstReady(): PointerInputChange {
    while (true) {
        val event = awaitPointerEvent(PointerEventPass.Main)
        val changes = event.changes
        if (event.buttons.isSecondaryPressed &&
            changes.all { !it.isConsumed && !it.previousPressed && it.pressed }
        ) {
            return changes[0]
        }
    }
}
