package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import theme.Accent
import theme.TextSecondary

/**
 * Button labels of the sign-in screen, chosen by [mode]:
 * - [SIGN_IN]: the outlined "SIGN IN" button.
 * - [SIGN_OUT]: the "Sign out of this device" text button.
 * - [CONTINUE]: the "Continue as the signed-in user" text button.
 */
internal class SignInButtonContent(private val mode: Int) {

    @Composable
    fun Content(scope: RowScope) {
        with(scope) {
            // Any mode but SIGN_IN_MODE and SIGN_OUT_MODE, CONTINUE_MODE included, shows the
            // continue label.
            when (mode) {
                SIGN_IN_MODE -> Text(text = "SIGN IN", style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Medium)
                SIGN_OUT_MODE -> Text(text = "Sign out of this device", color = TextSecondary)
                else -> Text(text = "Continue as the signed-in user", color = Accent)
            }
        }
    }

    companion object {
        const val SIGN_IN_MODE = 0
        const val SIGN_OUT_MODE = 1
        const val CONTINUE_MODE = 2

        /**
         * Shared instances. Content reads nothing but the fixed mode, so one per mode is enough.
         */
        @JvmField
        val SIGN_IN = SignInButtonContent(SIGN_IN_MODE)
        @JvmField
        val SIGN_OUT = SignInButtonContent(SIGN_OUT_MODE)
        @JvmField
        val CONTINUE = SignInButtonContent(CONTINUE_MODE)
    }
}
