package app.ui2

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.input.pointer.isSecondaryPressed

/** Packs the raw bits of [first] into the upper and of [second] into the lower 32 bits. */
public fun packFloats(first: Float, second: Float): Long {
    val high = first.toRawBits().toLong()
    // Masking keeps the sign extension of second out of the upper half: packFloats(1f, -1f) is
    // 0x3F80_0000_BF80_0000.
    return (second.toRawBits().toLong() and 0xffffffffL) or (high shl 32)
}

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
