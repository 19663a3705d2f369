/*
 * Holds fixed button labels as composable lambdas with a RowScope receiver, so each can be passed
 * straight into a button's content slot. Each value renders one Text. Several share the same
 * wording, but each dialog button keeps its own value.
 */
package app.coroutine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Button labels used by the sale detail and refund dialogs. */
object DialogButtonContent {
    val approveCopyCancel: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val approveCopy: @Composable RowScope.() -> Unit = { Text("Approve copy") }

    val continueCancel: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val continueLabel: @Composable RowScope.() -> Unit = { Text("Continue") }

    /**
     * Same word as refundLabel, but drawn in white with the v3.k_2.M weight.
     */
    val refundEmphasized: @Composable RowScope.() -> Unit = {
        Text(
            text = "REFUND",
            color = androidx.compose.ui.graphics.Color.White,
            fontWeight = v3.k_2.M,
        )
    }

    val printCopyCancel: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val printCopy: @Composable RowScope.() -> Unit = { Text("Print copy") }

    /**
     * Upper-case, unlike the other "Cancel" labels.
     */
    val sendCancel: @Composable RowScope.() -> Unit = { Text("CANCEL") }

    val dialogCancel: @Composable RowScope.() -> Unit = { Text("Cancel") }

    val sendLabel: @Composable RowScope.() -> Unit = { Text("SEND") }

    val okLabel: @Composable RowScope.() -> Unit = { Text("OK") }

    val refundCancel: @Composable RowScope.() -> Unit = { Text("CANCEL") }

    val refundLabel: @Composable RowScope.() -> Unit = { Text("REFUND") }

    /**
     * Uses a fixed 13sp size and the v3.k_2.N weight instead of the inherited text style.
     */
    val creditNoteLabel: @Composable RowScope.() -> Unit = {
        Text(
            text = "CREDIT NOTE",
            fontSize = androidx.compose.ui.unit.TextUnit(13f, androidx.compose.ui.unit.TextUnitType.Sp),
            fontWeight = v3.k_2.N,
        )
    }
}
