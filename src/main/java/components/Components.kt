package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.forms.CreditPhase
import app.ui.theme.AppColors
import app.ui2.PhaseContent
import app.ui2.RenderPhase
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** The full-width main action; while [loading] it shows a small spinner and cannot be tapped. */
@Composable
fun PrimaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true, loading: Boolean = false) {
    Button(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), enabled = enabled && !loading) {
        if (loading) CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp) else Text(label)
    }
}

/** The full-width outlined second action. */
@Composable
fun SecondaryButton(label: String, onClick: () -> Unit, enabled: Boolean = true) {
    OutlinedButton(onClick = onClick, modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp), enabled = enabled) {
        Text(label)
    }
}

/** A single-line search field showing [placeholder] while [query] is empty. */
@Composable
fun SearchField(query: String, onQueryChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) {
    OutlinedTextField(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier.fillMaxWidth(),
        placeholder = { Text(placeholder) },
        leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
        singleLine = true,
        colors = posTextFieldColors(),
    )
}

/** A status line in the muted colour, e.g. while something loads. */
@Composable
fun StatusMessage(text: String) {
    Text(
        text,
        modifier = Modifier.fillMaxWidth().padding(16.dp),
        color = AppColors.textSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium,
    )
}

/** A centred message where a list or screen has nothing to show. */
@Composable
fun EmptyState(message: String) {
    Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
        Text(message, color = AppColors.textMuted, textAlign = TextAlign.Center, style = MaterialTheme.typography.bodyMedium)
    }
}

/** [content] with [data] once [loadState] has it; loading, offline, error and empty states otherwise. */
@Composable
fun <T> LoadStateContainer(loadState: CreditPhase, data: T?, onRetry: () -> Unit, content: @Composable (T) -> Unit) =
    PhaseContent(loadState, data, onRetry, content)

/** [content] once [loadState] is loaded; loading, offline, error and empty states otherwise. */
@Composable
fun RefreshableLoadState(loadState: CreditPhase, onRefresh: () -> Unit, content: @Composable () -> Unit) =
    RenderPhase(loadState, onRefresh, content)

/** The outlined text field colours of the till's forms. */
@Composable
fun posTextFieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = AppColors.primary,
    unfocusedBorderColor = AppColors.divider,
    focusedLabelColor = AppColors.primary,
    cursorColor = AppColors.primary,
)

/** An amount with two decimals and US grouping, e.g. 1234.565 as "1,234.57"; null as "0.00". */
fun formatAmount(value: BigDecimal?): String =
    String.format(Locale.US, "%,.2f", (value ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP))

/** A number as [formatAmount] shows it. */
fun formatNumber(value: Number?): String = formatAmount(value?.let { BigDecimal(it.toString()) })

/** [text] after the currency [symbol]. */
fun withSymbol(symbol: String, text: String): String = symbol + text

/** An amount after its currency [symbol], e.g. "$1,234.57". */
fun formatCurrency(symbol: String, value: BigDecimal?): String = withSymbol(symbol, formatAmount(value))
