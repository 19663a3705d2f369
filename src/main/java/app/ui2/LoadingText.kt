/*
 * Small stateless Compose pieces: a spinner with a caption, an outlined button, a text button, a
 * button that turns into a spinner while busy, a centred card holder and a muted message. Each
 * draws only what its parameters say, so callers own every flag and click handler. The
 * @file:JvmName gives the compiled facade class the name LoadingText.
 */
@file:JvmName("LoadingText")

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.AppColors

/** A spinner with [text] below it. */
@Composable
fun LoadingText(text: String) {
    // The 24 dp padding and 12 dp gap keep the spinner and its caption apart, both centred on the
    // horizontal axis.
    Column(
        modifier = Modifier.padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        CircularProgressIndicator()
        Text(text, color = AppColors.textSecondary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
}

/** An outlined button labelled [label]. */
@Composable
fun LoadingText(label: String, onClick: () -> Unit) {
    OutlinedButton(onClick = onClick) { Text(label) }
}

/** A text button labelled [label], tappable while [enabled]. */
@Composable
fun ActionLabel(label: String, onClick: () -> Unit, enabled: Boolean = true) {
    TextButton(onClick = onClick, enabled = enabled) { Text(label) }
}

/** A button labelled [label]; while [loading] it shows a small spinner instead and cannot be tapped. */
@Composable
fun ActionButton(label: String, onClick: () -> Unit, enabled: Boolean = true, loading: Boolean = false) {
    // The button is disabled while loading even when enabled is true, so a second tap cannot fire
    // onClick during the work.
    Button(onClick = onClick, enabled = enabled && !loading) {
        // An 18 dp spinner with a 2 dp stroke takes the label's place inside the button.
        if (loading) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text(label)
    }
}

/** [content] in a card centred on the screen. */
@Composable
fun show(content: @Composable ColumnScope.() -> Unit) {
    // The box fills the screen and centres the card, and the surface gives the card the theme's
    // large shape and a slight tonal lift.
    Box(modifier = Modifier.fillMaxSize().padding(24.dp), contentAlignment = Alignment.Center) {
        Surface(shape = MaterialTheme.shapes.large, tonalElevation = 2.dp) {
            // The content lambda runs in this column's scope, so the caller's children get the
            // same centring and 12 dp spacing.
            Column(
                modifier = Modifier.padding(24.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                content = content,
            )
        }
    }
}

/** [message] centred in the muted colour. */
@Composable
fun showMessage(message: String) {
    Text(
        message,
        modifier = Modifier.padding(16.dp),
        color = AppColors.textMuted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
