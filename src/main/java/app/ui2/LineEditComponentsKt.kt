/*
 * Builds the dialog for editing one cart line and the small controls it uses. EditLineItemSheet
 * reads the line once into remembered text and flag state, then on each recomposition turns the
 * quantity text back into a number and checks it against stock. The state holders go to
 * LineEditContent, which edits them and reports through onUpdate and onRemove. EditLineItemField,
 * EditLineItemHeading and EditLineItemStepButton are building blocks for that content.
 */
@file:JvmName("LineEditComponentsKt")

package app.ui2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import cart.CartItem
import cart.DiscountType
import androidx.compose.ui.window.Dialog as AppDialog
import androidx.compose.ui.window.DialogProperties
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import theme.AppColors

@Composable
fun EditLineItemSheet(
    line: CartItem,
    currencySymbol: String,
    onDismiss: () -> Unit,
    onUpdate: (Double, Double, Double, DiscountType, String?) -> Unit,
    onRemove: () -> Unit
) {
    // Holds the quantity with trailing zeros removed and printed without an exponent: 2.500 shows
    // as "2.5", and 100 strips to 1E+2 but prints as "100". A zero quantity is replaced by
    // BigDecimal.ZERO so it shows as "0".
    val qtyText = remember {
        mutableStateOf(
            line.readQuantity().let {
                if (it.signum() == 0) BigDecimal.ZERO else it.stripTrailingZeros()
            }.toPlainString()
        )
    }
    // A missing price shows as "0.00", and prices are rounded half-up to two places with US
    // grouping, so 1234.567 becomes "1,234.57".
    val priceIncText = remember {
        mutableStateOf(
            String.format(
                Locale.US,
                "%,.2f",
                (line.readUnitPriceIncTax() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
            )
        )
    }
    val discountText = remember {
        mutableStateOf(
            String.format(
                Locale.US,
                "%,.2f",
                (line.readDiscount().amount() ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)
            )
        )
    }
    // True means the discount is a percentage, and any other discount type maps to false.
    val discountType = remember {
        mutableStateOf(line.readDiscount().type() == DiscountType.PERCENT)
    }
    // Because none of these remember calls has keys, the fields keep their edited text across
    // recompositions and are not reset if a new line is passed in.
    val noteText = remember {
        mutableStateOf(line.readNote().orEmpty())
    }

    // Text that does not parse, including an empty field, is treated as quantity 1, so the stock
    // check below then compares 1 with what is available.
    val qty = qtyText.value.toBigDecimalOrNull() ?: BigDecimal.ONE
    // A stock-tracked line can only be applied while the quantity does not exceed what is available.
    val canApply = !line.readEnableStock() || qty <= line.readQtyAvailable()

    // Turning off the platform default width lets the content set its own width.
    AppDialog(onDismiss, DialogProperties(usePlatformDefaultWidth = false)) {
        // The mutable state holders are passed rather than their values, so edits inside the
        // content update this sheet's qty and canApply on the next recomposition.
        LineEditContent(
            onDismiss,
            line,
            onUpdate,
            qty,
            priceIncText,
            discountText,
            discountType,
            noteText,
            onRemove,
            currencySymbol,
            canApply,
            qtyText
        )
    }
}

@Composable
fun EditLineItemField(
    value: String,
    onChange: (String) -> Unit,
    modifier: Modifier
) {
    ContentContainer(value, onChange, modifier)
}

/**
 * Java callers see this function as paddedText.
 */
@Composable
@JvmName("paddedText")
fun EditLineItemHeading(text: String, topPadding: Dp = 0.dp) {
    Text(
        text = text,
        modifier = Modifier.padding(top = topPadding),
        color = AppColors.accent,
        style = MaterialTheme.typography.bodyMedium
    )
}

@Composable
fun EditLineItemStepButton(
    label: String,
    enabled: Boolean,
    highlighted: Boolean = false,
    onClick: () -> Unit
) {
    // Only an enabled, highlighted button gets the accent tint at 15% alpha, and a disabled button
    // looks the same as a plain one.
    val color = if (!enabled) {
        AppColors.controlBackground
    } else if (highlighted) {
        AppColors.accent.copy(alpha = 0.15f)
    } else {
        AppColors.controlBackground
    }
    // A fixed 48 dp square keeps every step button the same size whatever its label.
    Surface(
        modifier = Modifier.size(48.dp),
        shape = RoundedCornerShape(4.dp),
        color = color
    ) {
        TextButton(onClick = onClick, enabled = enabled) {
            Text(text = label)
        }
    }
}

const val DefaultIndex = 0
