package app.inventory

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A button that needs two taps: the first arms it ([armed] true, asking to confirm), the second
 * runs [onArmedClick] and disarms it.
 */
@Composable
fun ActionBarContent(armed: MutableState<Boolean>, idleLabel: String, onArmedClick: () -> Unit) {
    OutlinedButton(
        onClick = {
            if (armed.value) {
                armed.value = false
                onArmedClick()
            } else {
                armed.value = true
            }
        },
        modifier = Modifier.padding(16.dp),
    ) {
        Text(if (armed.value) "Tap again: $idleLabel" else idleLabel)
    }
}
