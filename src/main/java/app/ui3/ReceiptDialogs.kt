package app.ui3

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.forms.BannerKind
import app.ui2.StatusBadge
import app.ui2.formatTransactionDate
import app.ui2.formatTransactionTime
import app.ui2.parseInstant
import java.time.Instant
import java.time.ZoneId

/**
 * Asks a manager's PIN to approve a duplicate receipt: [message] says why, [error] why the last
 * PIN failed. Approve does nothing on a blank PIN.
 */
@Composable
fun ManagerApprovalDialog(message: String, error: String?, onApprove: (String) -> Unit, onDismiss: () -> Unit) {
    var pin by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Manager approval") },
        text = {
            Column {
                Text(message)
                OutlinedTextField(
                    value = pin,
                    onValueChange = { pin = it },
                    label = { Text("Manager PIN") },
                    singleLine = true,
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                )
                if (error != null) Text(error, color = MaterialTheme.colorScheme.error)
            }
        },
        confirmButton = { TextButton(onClick = { if (pin.isNotBlank()) onApprove(pin) }) { Text("Approve") } },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}

/** A one-line banner with [text] in the colours of its [kind]. */
@Composable
fun StatusBanner(text: String, kind: BannerKind) = StatusBadge(text, kind)

/** The sale time [text] as an instant, or null when it does not parse. */
fun parseSaleDateTime(text: String?, zone: ZoneId): Instant? = text.parseInstant(zone)

/** The date of the sale time [text], e.g. "Mar 4, 2025". */
fun formatSaleDate(text: String?, zone: ZoneId): String = text.formatTransactionDate(zone)

/** The time of the sale time [text] on the 12-hour clock. */
fun formatSaleTime(text: String?, zone: ZoneId): String = text.formatTransactionTime(zone)
