package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.runtime.composeIn
import app.ui.theme.AppColors

/**
 * A detail line of a card: [title] with [subtitle] beneath it, in the compiled form (composer,
 * changed) that the printer card's compiled content calls it in.
 */
fun TitleSubtitle(title: String, subtitle: String, composer: Composer, changed: Int) = composeIn(composer, changed) {
    Column(modifier = Modifier.padding(vertical = 4.dp)) {
        Text(title, color = AppColors.textSecondary, style = MaterialTheme.typography.labelMedium)
        Text(subtitle, color = AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
    }
}
