/*
 * Builds the shift-end bottom bar and the update icon. The bar's button opens the close dialog by
 * putting a fresh ShiftCloseUiState into the shared holder, which the confirm handlers set back to
 * null to dismiss it.
 */
package app.shift

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material3.Button
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.update.UpdateAvailable
import app.update2.UpdateViewModel
import java.math.BigDecimal
import p2.q_2

/** Bottom bar with the shift-end button; enabled once an amount is known and nothing is in progress. */
@Composable
fun ShiftScreenContent(
    amount: BigDecimal?,
    busy: Boolean,
    shiftCloseState: MutableState<ShiftCloseUiState?>,
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(Color(q_2.c.toULong())),
    ) {
        HorizontalDivider()
        // remember keeps the first lambda, and the holder it captured, across recompositions. The
        // button is disabled while the amount is null or busy is set, so an amount of zero still
        // enables it.
        Button(
            onClick = remember { { shiftCloseState.value = ShiftCloseUiState() } },
            enabled = amount != null && !busy,
            modifier = Modifier.fillMaxWidth().padding(16.dp),
        ) {
            // The close handler sets busy before launching the close, so the label changes as soon
            // as the close is confirmed.
            Text(if (busy) "CLOSING…" else "RUN SHIFT END PROCESS")
        }
    }
}

/** Update trigger; shows nothing while [hidden] is set. */
@Composable
fun UpdateAction(
    hidden: Boolean,
    viewModel: UpdateViewModel,
    update: UpdateAvailable,
) {
    // When hidden is true nothing is emitted, so the button takes no space.
    if (!hidden) {
        // A tap stores the offered version in the view model's mutableVersionState.
        IconButton(onClick = { viewModel.mutableVersionState = update.version }) {
            Icon(Icons.Default.Refresh, contentDescription = "Update available")
        }
    }
}
