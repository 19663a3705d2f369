/*
 * Draws a 48 dp square clickable box with a line of title-large text centred in it; both the text
 * colour and clickability follow enabled.
 */
package app.checkout

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

class TextButtonContent(
    val kind: Int,
    val text: String,
    val onClick: () -> Unit,
    val enabled: Boolean
) {
    @Composable
    fun Content() {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clickable(enabled = enabled, onClick = onClick),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = text,
                color = if (enabled) AppColors.enabledText else AppColors.disabledText,
                style = MaterialTheme.typography.titleLarge
            )
        }
    }
}
