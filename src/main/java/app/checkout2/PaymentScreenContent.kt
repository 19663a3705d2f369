/*
 * Holds fixed composable lambdas for the payment screen's labels, icons and prompts. Each is a val
 * created once with the object, so every caller gets the same lambda instance. None takes
 * parameters; any text, icon or style is fixed inside the lambda.
 */
package app.checkout2

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.AddCircleOutline
import androidx.compose.material.icons.outlined.RemoveCircleOutline
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.forms.FormColors
import androidx.compose.material3.Typography
import compose.ui.lambdas.e8_2
import app.ui3.g0_2
import app.ui3.o9_2
import app.ui3.r6_2
import app.ui3.y9_2

internal object PaymentScreenContent {

    val removeRoundingAdjustment: @Composable () -> Unit = { Text("Remove rounding adjustment") }

    val referenceCodeField: @Composable () -> Unit = { Text("Reference / approval code (optional)") }

    /**
     * Draws nothing, for slots that must be filled but should stay empty.
     */
    val emptyScreenLambda: @Composable () -> Unit = {}

    val settleAtField: @Composable () -> Unit = { Text("Settle at") }

    val customerMobileField: @Composable () -> Unit = { Text("Customer mobile number") }

    /**
     * Fixed sample digits shown as plain text. They are never formatted or validated here.
     */
    val phoneNumberSample: @Composable () -> Unit = { Text("0771234567") }

    /**
     * Two back icons exist, this one and defaultBackButton; they come from different sources, so
     * changing one leaves the other as it is.
     */
    val backButton: @Composable () -> Unit = {
        Icon(
            g0_2.a(),
            contentDescription = "Back"
        )
    }

    val moreButton: @Composable () -> Unit = {
        Icon(
            o9_2.a(),
            contentDescription = "More"
        )
    }

    val adjustTotalField: @Composable () -> Unit = { Text("Adjust total") }

    val shareReceiptButton: @Composable () -> Unit = {
        Icon(
            y9_2.a(),
            contentDescription = "Share receipt"
        )
    }

    /**
     * A second empty lambda, kept apart from emptyScreenLambda.
     */
    val plainScreenLambda: @Composable () -> Unit = {}

    val duplicateWarningField: @Composable () -> Unit = {
        Text(
            text = "The original may already have printed. Check the paper before printing another copy. The copy is marked DUPLICATE and recorded."
        )
    }

    val printDuplicatePrompt: @Composable () -> Unit = { Text("Print a duplicate receipt?") }

    /**
     * Unlike the other text lambdas, this one sets its color to FormColors.inputLabel instead of
     * the default.
     */
    val emailAddressField: @Composable () -> Unit = {
        Text(
            color = FormColors.inputLabel,
            text = "Enter email address"
        )
    }

    /**
     * Both payment-count icons are drawn at 40 dp, larger than the default icon size.
     */
    val fewerPaymentsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.RemoveCircleOutline,
            contentDescription = "Fewer payments",
            modifier = Modifier.size(40.dp)
        )
    }

    /**
     * Same text as referenceCodeField, but in the bodySmall style; the value of e8_2.a.current is
     * cast to Typography, which throws ClassCastException if it holds another type.
     */
    val referenceCodeWithValue: @Composable () -> Unit = {
        Text(
            text = "Reference / approval code (optional)",
            style = (e8_2.a.current as Typography).bodySmall
        )
    }

    val morePaymentsIcon: @Composable () -> Unit = {
        Icon(
            Icons.Outlined.AddCircleOutline,
            contentDescription = "More payments",
            modifier = Modifier.size(40.dp)
        )
    }

    val splitButton: @Composable () -> Unit = { Text("Split") }

    val defaultBackButton: @Composable () -> Unit = {
        Icon(
            r6_2.a(),
            contentDescription = "Back"
        )
    }
}
