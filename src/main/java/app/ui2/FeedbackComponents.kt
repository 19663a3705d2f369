@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.forms.ButtonStyle
import app.forms.CreditPhase
import app.forms.EmptyState
import app.forms.EmptyTransferKind
import app.forms.OfflineState
import app.ui.theme.AppColors
import app.forms.ErrorState as ErrorPhase

/**
 * A screen of its own: a top bar with the back arrow, the title, a refresh button when [onRefresh]
 * is given and the [trailing] actions; [bottomBar] below and [body] in between.
 */
@Composable
fun ContentDialog(
    title: String,
    onBack: () -> Unit,
    onRefresh: (() -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    body: @Composable () -> Unit,
) {
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
                actions = {
                    if (onRefresh != null) {
                        IconButton(onClick = onRefresh) { Icon(Icons.Filled.Refresh, contentDescription = "Refresh") }
                    }
                    trailing?.invoke()
                },
            )
        },
        bottomBar = { bottomBar?.invoke() },
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) { body() }
    }
}

/** [ContentDialog] under the parameter names these callers give it. */
@Composable
fun ContentDialog(title: String, onDismiss: () -> Unit, body: @Composable () -> Unit) =
    ContentDialog(title = title, onBack = onDismiss, body = body)

/** [ContentDialog] with its refresh action under the names these callers give it. */
@Composable
fun ContentDialog(
    title: String,
    onBack: () -> Unit,
    onAction: (() -> Unit)? = null,
    onRetry: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) = ContentDialog(title = title, onBack = onBack, onRefresh = onAction ?: onRetry, body = content)

/**
 * [ContentDialog]'s frame under the names these callers give it: [actions] in the top bar,
 * [bottomBar] below.
 */
@Composable
fun ContentContainer(
    title: String,
    onBack: () -> Unit,
    actions: (@Composable () -> Unit)? = null,
    bottomBar: (@Composable () -> Unit)? = null,
    content: @Composable () -> Unit,
) = ContentDialog(title = title, onBack = onBack, bottomBar = bottomBar, trailing = actions, body = content)

/** A padded column that holds a form's fields. */
@Composable
fun ContentContainer(content: @Composable () -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) { content() }
}

/** A single-line text field whose value is edited through [onChange]. */
@Composable
fun ContentContainer(value: String, onChange: (String) -> Unit, modifier: Modifier) {
    OutlinedTextField(value = value, onValueChange = onChange, modifier = modifier, singleLine = true)
}

/** A dot, green while [isOnline] and amber when not, with "Online"/"Offline" beside it when [showLabel]. */
@Composable
@JvmName("ConnectionStatus")
fun ConnectionStatus(
    isOnline: Boolean,
    modifier: Modifier = Modifier,
    showLabel: Boolean = true,
    textColor: Color? = null,
) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Box(
            modifier = Modifier
                .size(10.dp)
                .background(if (isOnline) AppColors.success else AppColors.warning, CircleShape),
        )
        if (showLabel) {
            Text(
                text = if (isOnline) "Online" else "Offline",
                modifier = Modifier.padding(start = 6.dp),
                color = textColor ?: AppColors.textSecondary,
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }
}

/** The error [message], its [technicalDetail] in small print and, when [retryable], a Retry button. */
@Composable
fun ErrorState(message: String, retryable: Boolean, onRetry: () -> Unit, technicalDetail: String?) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Text(message, color = AppColors.textPrimary, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyLarge)
        if (!technicalDetail.isNullOrBlank()) {
            Text(technicalDetail, color = AppColors.caption, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodySmall)
        }
        if (retryable) {
            OutlinedButton(onClick = onRetry) { Text("Retry") }
        }
    }
}

/** A row with [label] and [message]; the message in the danger colour when [isError]. */
@Composable
fun MessageRow(label: String, message: String, isError: Boolean = false) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = AppColors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        Text(message, color = if (isError) AppColors.danger else AppColors.textPrimary, style = MaterialTheme.typography.bodyMedium)
    }
}

/** A card with a [title], its [body] and a [note] in small print. */
@Composable
fun InfoCard(title: String, body: String, note: String, modifier: Modifier) {
    Card(modifier = modifier.fillMaxWidth()) {
        Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(title, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
            Text(body, style = MaterialTheme.typography.bodyMedium)
            if (note.isNotBlank()) {
                Text(note, color = AppColors.caption, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

/** The strip above the bills to settle: a search field for [query] with its [hint]. */
@Composable
fun BillSettlementTopStrip(query: String, onQueryChange: (String) -> Unit, hint: String, modifier: Modifier) {
    Row(modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        OutlinedTextField(
            value = query,
            onValueChange = onQueryChange,
            modifier = Modifier.weight(1f),
            placeholder = { Text(hint) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            singleLine = true,
        )
    }
}

/**
 * What a screen shows for its [phase]: a spinner while loading, the offline or error message with
 * Retry, the empty message, else [content] with [data].
 */
@Composable
fun <T> PhaseContent(phase: CreditPhase, data: T?, onRetry: () -> Unit, content: @Composable (T) -> Unit) {
    RenderPhase(phase, onRetry) {
        if (data != null) {
            content(data)
        } else {
            ErrorState("This screen's details could not be prepared. Tap retry.", true, onRetry, "phase=Content but payload=null")
        }
    }
}

/** As [PhaseContent], for screens whose [content] reads its own state. */
@Composable
fun RenderPhase(phase: CreditPhase, onRetry: () -> Unit, content: @Composable () -> Unit) {
    when (phase) {
        EmptyTransferKind -> Box(modifier = Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
        OfflineState -> ErrorState("You're offline. Connect to the internet and try again.", true, onRetry, null)
        is ErrorPhase -> ErrorState(phase.message, phase.retryable, onRetry, phase.technicalDetail)
        is EmptyState -> HintText(phase.message)
        else -> content()
    }
}

/** A small rounded badge with [text] in the colours of its [tone]. */
@Composable
fun StatusBadge(text: String, tone: ButtonStyle) {
    val color = when (tone) {
        ButtonStyle.POSITIVE -> AppColors.success
        ButtonStyle.WARNING -> AppColors.warning
        ButtonStyle.DANGER -> AppColors.danger
        ButtonStyle.INFO -> AppColors.primary
        ButtonStyle.NEUTRAL -> AppColors.textSecondary
    }
    Text(
        text = text,
        modifier = Modifier
            .background(color.copy(alpha = 0.12f), RoundedCornerShape(50))
            .padding(horizontal = 8.dp, vertical = 2.dp),
        color = color,
        style = MaterialTheme.typography.labelSmall,
    )
}

/** A section's [title] with its [actions] at the end of the row. */
@Composable
fun SectionHeader(title: String, actions: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, color = AppColors.accent, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleSmall)
        Spacer(modifier = Modifier.weight(1f))
        actions()
    }
}

/** A centred hint in the muted colour, e.g. when a list is empty. */
@Composable
fun HintText(text: String) {
    Text(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(24.dp),
        color = AppColors.textMuted,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}
