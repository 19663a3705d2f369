/*
 * Draws a PIN entry screen that renders entirely from PinViewModel's state flow: a header, four
 * progress dots, a status slot, an optional skip section, a keypad and a sign-out button. Each key
 * press sends its label string to viewModel.onKey, and the view model answers with new state that
 * redraws the screen; the screen keeps no state of its own. The keys are disabled while the state
 * reports busy. Signing out is left to the caller through onSignOut.
 */
package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.PinViewModel
import app.ui.theme.AppColors

@Composable
fun PinScreen(onSignOut: () -> Unit, viewModel: PinViewModel = hiltViewModel()) {
    // collectAsState recomposes the screen on every state emission, and everything below reads
    // this one snapshot.
    val uiState by viewModel.state.collectAsState()

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White)
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(36.dp))
        // If businessName is null, a fixed title is shown instead.
        Text(
            text = uiState.businessName ?: "SAMPLE REGISTER",
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            color = AppColors.primary,
            textAlign = TextAlign.Center,
        )
        // uiState is a delegated property, so this null check does not smart-cast terminalName;
        // that is why the elvis fallback below is needed.
        if (uiState.terminalName != null) {
            Text(
                text = uiState.terminalName ?: "",
                color = AppColors.muted,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        Spacer(Modifier.height(28.dp))
        Text(
            text = "Enter PIN",
            color = AppColors.primary,
            style = MaterialTheme.typography.titleLarge,
        )
        Spacer(Modifier.height(14.dp))

        Row(
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Always four dots, whatever the PIN length: for pin "12", dots 0 and 1 are filled and
            // dots 2 and 3 stay white, and any digits past four are not shown.
            repeat(4) { idx ->
                val border = if (uiState.error == "Wrong PIN") Color.Red else AppColors.accent
                val fill = when {
                    uiState.error == "Wrong PIN" -> Color.Red
                    idx < uiState.pin.length -> AppColors.accent
                    else -> Color.White
                }
                Box(
                    modifier = Modifier
                        .size(36.dp)
                        .clip(CircleShape)
                        .border(2.dp, border, CircleShape)
                        .background(fill),
                )
            }
        }

        Spacer(Modifier.height(14.dp))
        // The fixed height holds the layout still as the spinner or error appears and disappears;
        // busy wins over error when both are set.
        Box(modifier = Modifier.height(40.dp), contentAlignment = Alignment.Center) {
            when {
                uiState.busy -> CircularProgressIndicator(modifier = Modifier.size(24.dp), strokeWidth = 2.dp)
                // The not-null assertion is needed for the same delegated-property reason as the
                // terminal name.
                uiState.error != null -> Text(
                    text = uiState.error!!,
                    color = MaterialTheme.colorScheme.error,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
        }

        if (viewModel.canSkip) {
            TextButton(onClick = { viewModel.skip() }) {
                Text("Skip")
            }
            Text(
                text = "Employee PINs are set in Back Office. Turn this gate off in Settings \u203a Software customization if this till is not shared.",
                modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                color = AppColors.muted,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
            Spacer(Modifier.height(8.dp))
        }

        // Keypad: four rows of three keys
        Column(
            modifier = Modifier.width(320.dp).fillMaxWidth(),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Labels go to onKey verbatim, so what "C" and "⌫" do depends entirely on how onKey
            // reads those strings.
            val keys = listOf(
                listOf("1", "2", "3"),
                listOf("4", "5", "6"),
                listOf("7", "8", "9"),
                listOf("C", "0", "⌫"),
            )
            keys.forEach { row ->
                Row(horizontalArrangement = Arrangement.spacedBy(10.dp), modifier = Modifier.fillMaxWidth()) {
                    // weight(1f) gives each of the three keys an equal share of the row width.
                    row.forEach { key ->
                        KeypadKey(key, !uiState.busy, Modifier.weight(1f)) { viewModel.onKey(key) }
                    }
                }
            }
        }

        // This weighted spacer takes up the leftover height and pushes sign-out to the bottom.
        Spacer(Modifier.weight(1f))
        TextButton(onClick = onSignOut) {
            Text("Sign out")
        }
    }
}

/**
 * A single keypad cell whose width is 1.6 times its height; when disabled it ignores clicks but
 * looks the same.
 */
@Composable
private fun KeypadKey(
    text: String,
    enabled: Boolean,
    modifier: Modifier,
    onClick: () -> Unit,
) {
    Box(
        modifier = modifier
            .aspectRatio(1.6f)
            .clip(RoundedCornerShape(8.dp))
            .background(AppColors.surfaceVariant)
            .clickable(enabled = enabled, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Only labels longer than one character get the smaller 20sp size; every label on this
        // keypad is one character, so all of them use 26sp.
        Text(
            text = text,
            color = AppColors.primary,
            fontSize = if (text.length > 1) 20.sp else 26.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}
