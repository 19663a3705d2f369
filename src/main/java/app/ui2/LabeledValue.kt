/*
 * Draws one label and value pair as a full-width row, the label at the start in the secondary
 * colour and the value at the end in the primary colour, bold only when emphasize is true.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** [label] at the start of a row and [value] at its end, in bold when [emphasize]. */
@Composable
fun LabeledValue(label: String, value: String, emphasize: Boolean = false) {
    // SpaceBetween together with fillMaxWidth puts the label against the start edge and the value
    // against the end edge.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        Text(
            value,
            color = AppColors.textPrimary,
            fontWeight = if (emphasize) FontWeight.Bold else FontWeight.Normal,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}
