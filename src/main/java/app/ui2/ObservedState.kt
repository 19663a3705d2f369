package app.ui2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.round

@Composable
fun contextMenuPassesSelection(
    state: w0.j_2,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    theme: b1.r0_2,
) {
    // Only an open menu is shown
    val status = state.a.value
    if (status !is w0.h) return

    val holder =
        remember(status) {
            // Places the popup at the offset where the menu was opened
            w0.d_2(status.a.round())
        }

    w0.k_2.c(holder, onDismiss, theme)
}

@Composable
fun contextMenuOnce(
    state: w0.j_2,
    onDismiss: () -> Unit,
    theme: b1.r0_2,
    modifier: Modifier = Modifier,
    enabled: Boolean,
    onToggle: () -> Unit,
    content: @Composable () -> Unit,
) {
    Box(
        modifier =
            if (enabled) {
                modifier.pointerInput(w0.c_2.a) {
                    awaitEachGesture {
                        val down = flowAwaitFirstReady()
                        // onToggle runs before the state switches to open at the press position.
                        onToggle()
                        state.a.value = w0.h(down.position)
                    }
                }
            } else {
                modifier
            },
        propagateMinConstraints = true
    ) {
        content()

        // Composed after the content so the menu is drawn above it within the Box.
        contextMenuPassesSelection(state, onDismiss, theme = theme)
    }
}

/**
 * Pack [Int] in the lower 32 bits of Long, tagged with 0x1_0000_0000.
 */
public val Int.reversedOrder: Long get() {
    // The Int passes through Float, so magnitudes above 2^24 are rounded: 16_777_217 packs the
    // bits of 16_777_216f.
    return reversedOrderImpl(toFloat(), 0x1_0000_0000L)
}

/**
 * Pack [Double] in the lower 32 bits of Long, tagged with 0x1_0000_0000.
 */
public val Double.reversedOrder: Long get() {
    val toFloat = toFloat()
    return reversedOrderImpl(toFloat, 0x1_0000_0000L)
}

/**
 * Pack the raw bits of [value] in the lower 32 bits of Long, combined with [type].
 */
public fun reversedOrderImpl(value: Float, type: Long): Long {
    // The mask drops the sign extension of negative bits, which would otherwise fill the upper
    // half: -1f gives 0x1_BF80_0000.
    return type or (value.toRawBits().toLong() and 0xffffffffL)
}
