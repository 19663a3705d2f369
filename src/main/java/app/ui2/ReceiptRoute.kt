package app.ui2

import androidx.compose.runtime.Composable
import app.receipt.ReceiptModel

/** The receipt route's screen under the name the route content calls it by. */
object ReceiptUi {
    /** [receipt]'s screen; [onEvent] starts the next sale. */
    @Composable
    fun ReceiptScreen(receipt: ReceiptModel, onEvent: () -> Any?) {
        app.ui2.ReceiptScreen(receipt, { onEvent() })
    }
}
