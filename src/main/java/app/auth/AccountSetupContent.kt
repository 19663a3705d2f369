/*
 * Draws one of three fixed parts of the account setup UI, chosen by the integer mode each instance
 * holds. The mode is set at construction and never changes, so each instance always draws the same
 * body. Callers use the three shared companion instances and call Content() from a composable
 * scope.
 */
package app.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import icons.BackArrow
import theme.Accent
import theme.TextPrimary
import theme.TextSecondary

/**
 * Composable bodies used by the account setup screen, chosen by [mode]:
 * - [BACK]: the back arrow icon.
 * - [SETUP]: a spinner with a heading and a hint while the account is set up.
 * - [LOADING]: a small rounded surface.
 */
internal class AccountSetupContent(private val mode: Int) {

    @Composable
    fun Content() {
        // Any mode other than BACK_MODE or SETUP_MODE falls to the last branch, not just
        // LOADING_MODE. That branch draws a white surface with corners rounded by 4 percent of its
        // size.
        when (mode) {
            BACK_MODE -> Icon(
                imageVector = BackArrow,
                contentDescription = "Back",
                tint = TextPrimary,
            )
            // The column fills all the space it is given, and the 12 dp spacing sits between the
            // spinner, the heading and the hint.
            SETUP_MODE -> Column(
                modifier = Modifier.fillMaxSize().padding(28.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // No progress value is passed, so the spinner is indeterminate and keeps turning
                // while this branch stays composed.
                CircularProgressIndicator(
                    color = Accent,
                )
                Text(text = "Setting up your account", color = TextPrimary, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                // Centred alignment only shows when the hint wraps onto more than one line.
                Text(
                    text = "This may take a few seconds. Please don't close the app.",
                    color = TextSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            else -> Surface(
                shape = RoundedCornerShape(4),
                color = Color.White,
                content = AccountSetupLambdas.surfaceContent,
            )
        }
    }

    /**
     * Each shared instance wraps one mode constant and holds no other state, so the same object
     * can be reused wherever that body is needed.
     */
    companion object {
        const val BACK_MODE = 0
        const val SETUP_MODE = 1
        const val LOADING_MODE = 2

        @JvmField
        val BACK = AccountSetupContent(BACK_MODE)
        @JvmField
        val SETUP = AccountSetupContent(SETUP_MODE)
        @JvmField
        val LOADING = AccountSetupContent(LOADING_MODE)
    }
}
