/*
 * Holds two screens: one that edits an existing product and a modal form that names a new
 * category. EditProductScreen collects the view model's UI state, asks the view model to load the
 * product, and calls onSaved once the state reports a save. The action bar and body get the same
 * view model and state, so they share one source of truth. ProductForm keeps no state of its own
 * and draws only from the NewCategoryState it is given. It reports typing, cancel and save through
 * its callbacks.
 */
package app.ui2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.editor.EditProductViewModel
import app.ui2.ProductFormLabels as ListLambdaHolder
import app.ui.editor.NewCategoryState
import theme.AppColors

@Composable
fun EditProductScreen(
    productId: Long,
    onBack: () -> Unit,
    onSaved: () -> Unit,
    viewModel: EditProductViewModel = hiltViewModel()
) {
    // State is collected only while the lifecycle is at least STARTED, and each new value
    // recomposes the screen.
    val state by viewModel.uiStateFlow.collectAsStateWithLifecycle()

    // Keyed on productId, the load runs once when the screen enters composition and again only
    // when a different id is passed in.
    LaunchedEffect(productId) {
        viewModel.loadState(productId)
    }

    // The effect restarts only when saved changes, and only a true value calls onSaved, so the
    // callback fires once per change to true rather than on every recomposition.
    LaunchedEffect(state.saved) {
        if (state.saved == true) {
            onSaved()
        }
    }

    ContentDialog(
        title = "Edit product",
        onBack = onBack,
        bottomBar = {
            EditProductActions(viewModel, state)
        }
    ) {
        EditProductContent(state, viewModel)
    }
}

@Composable
fun ProductForm(
    state: NewCategoryState,
    onNameChange: (String) -> Unit,
    onCancel: () -> Unit,
    onSave: () -> Unit
) {
    // A translucent scrim at 45% alpha fills the screen and centres the card over whatever lies
    // beneath.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.scrim.copy(alpha = 0.45f)),
        contentAlignment = Alignment.Center
    ) {
        // Modifier order matters here: the first padding is a 24 dp outer margin around the card
        // background, and the second is 20 dp of inner space for the content.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp)
                .background(AppColors.cardBackground, RoundedCornerShape(12.dp))
                .padding(20.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            Text(
                text = "New category",
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.titleMedium
            )

            Text(
                text = "Your product stays exactly as you typed it.",
                color = AppColors.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )

            // The field's label comes from ListLambdaHolder. The supporting text and the error
            // styling both depend on state.error being non-null, so they appear and clear
            // together.
            OutlinedTextField(
                value = state.name,
                onValueChange = onNameChange,
                modifier = Modifier.fillMaxWidth(),
                label = ListLambdaHolder.nameLabel,
                supportingText = {
                    state.error?.let { Text(text = it) }
                },
                isError = state.error != null,
                singleLine = true,
                colors = appTextFieldColors()
            )

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(
                    onClick = onCancel,
                    content = ListLambdaHolder.cancelLabel
                )

                // Save stays disabled while a save is in progress, which blocks repeat taps. It is
                // also disabled when the name is empty or only whitespace, such as "  ".
                TextButton(
                    onClick = onSave,
                    enabled = !state.saving && state.name.isNotBlank(),
                    content = ListLambdaHolder.saveLabel
                )
            }
        }
    }
}
