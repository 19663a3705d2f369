/*
 * Shows either a money amount or a "DONE" label, chosen by kind, and both read the same nullable
 * amount.
 */
package app.checkout2

import androidx.compose.runtime.Composable
import compose.ui.lambdas.Text
import fonts.FontWeights
import palette.Palette
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale

/** Amount and "DONE" button labels; [kind] selects which one is shown. */
internal class AmountLabel(
    private val amount: BigDecimal?,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0 needs a non-null amount, because the "DONE" branch uses `!!`; a
        // positive amount dims that label to 45% alpha.
        when (kind) {
            // A null amount shows as 0.00; a value is rounded HALF_UP to two places with US
            // grouping, so 1234.565 becomes "1,234.57".
            0 -> Text(
                String.format(
                    Locale.US,
                    "%,.2f",
                    (amount ?: BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP),
                ),
            )
            else -> Text(
                text = "DONE",
                color = if (amount!!.signum() > 0) Palette.label.copy(alpha = 0.45f) else Palette.label,
                fontWeight = FontWeights.emphasis,
            )
        }
    }
}
