/*
 * Renders an AccessState as a full-screen column with its title, an optional message and detail,
 * and then Retry and Sign out buttons, each shown only when the state's flags ask for it. A
 * diagnostics line carrying the state's code ends the column. The screen keeps no state of its
 * own. The caller owns canRetry and both callbacks, and canRetry enables both buttons.
 */
package errors

import accessblock.AccessState
import accessblock.Severity
import accessblock.code
import accessblock.detail
import accessblock.message
import accessblock.retryNow
import accessblock.showRetry
import accessblock.showSignOut
import accessblock.title
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/**
 * The access-blocked surface: what stops the till, why and what to do, with Retry (or "Check again")
 * and Sign out as the state offers them. [canRetry] false means a retry is running.
 */
@Composable
fun showErrorWithRetry(error: AccessState, canRetry: Boolean, onRetry: () -> Unit, onLogout: () -> Unit) {
    // The 12dp spacing goes between every child, spacers included, so the gaps add up. For
    // example, the 8dp spacer puts 12 + 8 + 12 = 32dp between the detail and Retry.
    Column(
        Modifier.fillMaxSize().padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // Only HARD_STOP severity turns the title to the danger color; every other severity uses
        // the normal text color.
        Text(
            error.title,
            color = if (error.severity == Severity.HARD_STOP) AppColors.danger else AppColors.text,
            style = MaterialTheme.typography.headlineSmall,
        )
        // A blank message or detail (empty or whitespace only) is left out entirely, so it adds no
        // empty line and no extra 12dp gap.
        if (error.message.isNotBlank()) Text(error.message, style = MaterialTheme.typography.bodyLarge)
        if (error.detail.isNotBlank()) {
            Text(error.detail, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
        Spacer(Modifier.height(8.dp))
        if (error.showRetry) {
            Button(onClick = onRetry, enabled = canRetry, modifier = Modifier.fillMaxWidth()) {
                // retryNow only picks the label; both labels call the same onRetry.
                Text(if (error.retryNow) "Retry" else "Check again")
            }
        }
        if (error.showSignOut) {
            OutlinedButton(onClick = onLogout, enabled = canRetry, modifier = Modifier.fillMaxWidth()) { Text("Sign out") }
        }
        Spacer(Modifier.height(24.dp))
        // The diagnostics line is shown whatever the severity or flags are.
        Text("Diagnostics: " + error.code, color = AppColors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}
