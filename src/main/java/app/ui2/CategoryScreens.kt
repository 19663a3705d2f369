/*
 * Compose screens for adding products through an AssignViewModel, plus a form for creating a new
 * category and a few shared field helpers. AddProductScreen collects the view model's form and
 * selected flows and shows one of two views. When selected holds a NewCategoryState it shows the
 * category form; when selected is null it shows the product dialog. The category form writes the
 * typed name and its Cancel and Create actions back to the same view model, so the screen returns
 * to the dialog once selectedFlow emits null. SelectableField keeps its own open-or-closed menu
 * state.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.editor.AssignViewModel
import app.ui.editor.NewCategoryState
import app.ui3.CollectScans

// ── Add products ─────────────────────────────────────────────────────────────

@Composable
fun AddProductScreen(
    onBack: () -> Unit,
    onSaved: () -> Unit,
    onAddCategory: (() -> Unit)?,
    viewModel: AssignViewModel = hiltViewModel()
) {
    // Each emission from these flows recomposes the screen; selected is null unless a new category
    // is being edited.
    val form     by viewModel.formFlow.collectAsState()
    val selected by viewModel.selectedFlow.collectAsState()

    // Because this call comes before the early return below, barcode scans keep reaching onBarcode
    // while the category form is showing.
    CollectScans(viewModel.scans, viewModel::onBarcode)

    // Keyed on form.saved, so the effect runs again only when that value changes, not on every
    // recomposition. The explicit comparison with true means a null or false value never calls
    // onSaved.
    LaunchedEffect(form.saved) {
        if (form.saved == true) onSaved()
    }

    // While a new category is being created, only its form is shown.
    val currentCategory = selected
    // The delegated property selected cannot be smart cast, so the local copy lets CategoryForm
    // receive a non-null NewCategoryState.
    if (currentCategory != null) {
        CategoryForm(state = currentCategory, viewModel = viewModel)
        // Returning here keeps AppDialog out of the composition instead of drawing the category
        // form on top of it.
        return
    }

    // Dismissing the dialog goes straight to onBack; saving is left to the confirm button, which
    // gets the same form and view model.
    AppDialog(
        "Add products",
        onDismissRequest = onBack,
        confirmButton = {
            DialogButton(form = form, viewModel = viewModel)
        }
    ) {
        // onAddCategory may be null and is passed through unchanged.
        AddProductForm(
            form = form,
            viewModel = viewModel,
            onAddCategory = onAddCategory
        )
    }
}

// ── Category form ────────────────────────────────────────────────────────────

@Composable
fun CategoryForm(
    state: NewCategoryState,
    viewModel: AssignViewModel
) {
    // A full-size scrim at 45% alpha covers whatever lies behind the form.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim.copy(alpha = 0.45f), RectangleShape)
    ) {
        // Modifier order matters here: the first 24dp padding is the margin outside the rounded
        // surface, and the 20dp padding applied after the background insets the content inside it.
        Column(
            modifier = Modifier
                .align(Alignment.Center)
                .fillMaxWidth()
                .padding(24.dp)
                .background(AppColors.surface, RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(
                "New category",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                "Your product stays exactly as you typed it.",
                color = AppColors.surfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )

            // Each keystroke goes to the view model, and the field shows state.categoryName as it
            // comes back. The supporting text and the error outline are both driven by
            // state.error, so they appear together.
            OutlinedTextField(
                value          = state.categoryName,
                onValueChange  = viewModel::onNewCategoryName,
                modifier       = Modifier.fillMaxWidth(),
                label          = { Text("Category name") },
                supportingText = { state.error?.let { Text(it) } },
                isError        = state.error != null,
                singleLine     = true,
                colors         = appTextFieldColors()
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                // Cancel is always enabled, even while a save is in progress.
                TextButton(onClick = viewModel::cancelNewCategory) {
                    Text("Cancel")
                }

                // Create is disabled while isSaving is true, which blocks a second save, and also
                // when the name is blank. For example, "   " is blank and disables the button,
                // while " a " enables it.
                TextButton(
                    onClick = { viewModel.saveNewCategory() },
                    enabled = !state.isSaving && state.categoryName.isNotBlank()
                ) {
                    Text("Create")
                }
            }
        }
    }
}

// ── Layout primitives ────────────────────────────────────────────────────────

@Composable
fun SelectableField(
    label: String,
    value: String,
    items: List<String>,
    onSelect: (String) -> Unit,
    placeholder: String? = null,
    onAddNew: (() -> Unit)? = null
) {
    // remember keeps this flag across recompositions but not across configuration changes, so the
    // menu reopens closed.
    var expanded by remember { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth()) {
        // The whole label, value and divider column acts as one tap target for opening the menu.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { expanded = true }
                .padding(vertical = 8.dp)
        ) {
            Text(label, color = AppColors.surfaceVariant, style = MaterialTheme.typography.labelMedium)
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    value,
                    modifier = Modifier.weight(1f),
                    color = AppColors.onSurface,
                    style = MaterialTheme.typography.bodyLarge
                )
                Icon(DropdownArrowIcon, contentDescription = null, tint = AppColors.surfaceVariant)
            }
            HorizontalDivider(color = AppColors.outline)
        }

        // The menu is placed inside the same Box, so it is anchored to the field.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // A chosen item is reported to onSelect first, and then the menu closes.
            items.forEach { item ->
                DropdownMenuItem(
                    text = { Text(item) },
                    onClick = {
                        onSelect(item)
                        expanded = false
                    }
                )
            }
            // The add-new entry appears only when both placeholder and onAddNew are given. The
            // menu is closed before onAddNew runs.
            if (placeholder != null && onAddNew != null) {
                DropdownMenuItem(
                    text = { Text(placeholder) },
                    onClick = {
                        expanded = false
                        onAddNew()
                    }
                )
            }
        }
    }
}

@Composable
fun SectionHeader(text: String) {
    // Kotlin's uppercase() is locale-invariant, and the explicit fontSize overrides the size from
    // labelMedium.
    Text(
        text.uppercase(),
        color = AppColors.surfaceVariant,
        fontSize = 11.sp,
        letterSpacing = 1.sp,
        style = MaterialTheme.typography.labelMedium
    )
}

// Outlined text field colours with transparent containers.
@Composable
fun appTextFieldColors(): TextFieldColors {
    val transparent = Color.Transparent
    // Only the three container colours are replaced; borders, labels, cursor and error colours
    // keep the OutlinedTextFieldDefaults values.
    return OutlinedTextFieldDefaults.colors(
        focusedContainerColor = transparent,
        unfocusedContainerColor = transparent,
        disabledContainerColor = transparent
    )
}
