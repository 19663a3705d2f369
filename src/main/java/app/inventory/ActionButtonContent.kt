/*
 * Holds fixed button labels as RowScope composable lambdas, so a button's content slot can take
 * one of these values directly. Each lambda calls a private composable that draws a single Text,
 * and only the payment label also sets a font weight.
 */
package app.inventory

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import v3.k_2

/** Shared text content composables for buttons. */
internal object ActionButtonContent {
    @Composable private fun SubmitContent() { Text("SUBMIT") }
    @Composable private fun CancelContent() { Text("CANCEL") }
    @Composable private fun PaymentContent() { Text("PAYMENT", fontWeight = k_2.M) }
    @Composable private fun CancelLabelContent() { Text("Cancel") }
    @Composable private fun OkContent() { Text("OK") }
    @Composable private fun CancelDialogContent() { Text("CANCEL") }
    @Composable private fun DoneContent() { Text("DONE") }

    /**
     * These are created once with the object, so every caller gets the same lambda instance. Both
     * cancelButton and cancelDialogButton show "CANCEL", while cancelLabelButton shows "Cancel".
     */
    val submitButton: @Composable RowScope.() -> Unit = { SubmitContent() }
    val cancelButton: @Composable RowScope.() -> Unit = { CancelContent() }
    val paymentButton: @Composable RowScope.() -> Unit = { PaymentContent() }
    val cancelLabelButton: @Composable RowScope.() -> Unit = { CancelLabelContent() }
    val okButton: @Composable RowScope.() -> Unit = { OkContent() }
    val cancelDialogButton: @Composable RowScope.() -> Unit = { CancelDialogContent() }
    val doneButton: @Composable RowScope.() -> Unit = { DoneContent() }
}
