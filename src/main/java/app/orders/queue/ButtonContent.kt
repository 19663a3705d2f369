/*
 * Holds fixed composable labels, each a RowScope lambda that shows one Text, so a Material3
 * Button's content slot can take it directly. Because they are values in a singleton object, each
 * lambda is built once and the same instance is passed on every recomposition. @JvmField exposes
 * each one as a plain static field for Java callers.
 */
package app.orders.queue

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** Label contents for the order screens' buttons. */
object ButtonContent {

    /**
     * Shows the same text as VOID_TEXT, but the two stay separate values, so changing one label
     * leaves the other's wording as it is.
     */
    @JvmField val VOID_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Void")
    }

    @JvmField val APPROVE_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Approve")
    }

    /**
     * Several values here all show Cancel, and each can be changed on its own.
     */
    @JvmField val CANCEL_TEXT: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    @JvmField val VOID_TEXT: @Composable RowScope.() -> Unit = {
        Text("Void")
    }

    @JvmField val CANCEL_DIALOG: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    @JvmField val OPEN_TABLE: @Composable RowScope.() -> Unit = {
        Text("Open table")
    }

    @JvmField val ADD_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Add")
    }

    @JvmField val SEND_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Send")
    }

    @JvmField val CANCEL_SHEET: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    @JvmField val CANCEL_PROMPT: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    @JvmField val TAKE_PAYMENT: @Composable RowScope.() -> Unit = {
        Text("Take payment")
    }

    @JvmField val CANCEL_LINK: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    @JvmField val PAY_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Pay")
    }

    @JvmField val BILL_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Bill")
    }

    @JvmField val SPLIT_SEATS: @Composable RowScope.() -> Unit = {
        Text("Split seats")
    }

    /** The item sheet's save label (ComposableLambdas). */
    @JvmField val SAVE_BUTTON: @Composable RowScope.() -> Unit = {
        Text("Save")
    }
}
