package app.forms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/** The form fields the auth forms are built from. */
object FormComponents {
    @Composable
    fun textInputField(
        label: String,
        value: String,
        onValueChange: (String) -> Unit,
        keyboardType: KeyboardType = KeyboardType.Text,
        enabled: Boolean = true,
        isPassword: Boolean = false,
    ) {
        OutlinedTextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            enabled = enabled,
            label = { Text(label) },
            singleLine = true,
            visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
            keyboardOptions = KeyboardOptions(keyboardType = if (isPassword) KeyboardType.Password else keyboardType),
        )
    }

    /** A read-only field that opens the [options] (id to label) and reports the one picked. */
    @Composable
    fun dropdown(
        label: String,
        value: String,
        options: List<Pair<Long, String>>,
        onSelect: (Long, String) -> Unit,
        enabled: Boolean = true,
    ) {
        var expanded by remember { mutableStateOf(false) }
        Box(Modifier.fillMaxWidth()) {
            OutlinedTextField(
                value = value,
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                enabled = enabled,
                readOnly = true,
                label = { Text(label) },
                singleLine = true,
            )
            // The field itself is read-only; a tap anywhere on it opens the list.
            Box(Modifier.matchParentSize().clickable(enabled = enabled) { expanded = true })
            DropdownMenu(expanded = expanded, onDismissRequest = { expanded = false }) {
                for ((id, text) in options) {
                    DropdownMenuItem(text = { Text(text) }, onClick = {
                        expanded = false
                        onSelect(id, text)
                    })
                }
            }
        }
    }
}
