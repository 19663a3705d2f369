package app.orders.queue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label contents for the order screens' buttons. */
object ButtonContent {

    /**
     * Each label is a stored lambda, so every use shares one instance; the signature fits a
     * RowScope content slot.
     */
    val VOID_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Void")
    }

    val APPROVE_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Approve")
    }

    /**
     * The Cancel labels are separate values, so one can change without touching the others.
     */
    val CANCEL_TEXT: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    /**
     * Same text as VOID_BUTTON, but kept as its own value.
     */
    val VOID_TEXT: @Composable RowScope.() -> Unit = {
        Text("Void")
    }

    val CANCEL_DIALOG: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val OPEN_TABLE: @Composable RowScope.() -> Unit = {
        Text("Open table")
    }

    val ADD_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Add")
    }

    val SEND_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Send")
    }

    val CANCEL_SHEET: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val CANCEL_PROMPT: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val TAKE_PAYMENT: @Composable RowScope.() -> Unit = {
        Text("Take payment")
    }

    val CANCEL_LINK: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    val PAY_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Pay")
    }

    val BILL_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Bill")
    }

    val SPLIT_SEATS: @Composable RowScope.() -> Unit = {
        Text("Split seats")
    }
}
