/*
 * Renders one text string as one of several Compose layouts picked by kind, and the same text
 * feeds every branch.
 */
package app.checkout2

import androidx.compose.runtime.Composable
import app.forms.FormComponents
import app.ui2.DateTimeUtils
import app.ui3.ReceiptComposables
import compose.ui.lambdas.AppThemeLocals
import compose.ui.lambdas.Text
import java.time.ZoneId

/** Button and list-item content built from a single text; [kind] selects the layout. */
internal class ButtonContent(
    private val text: String,
    private val kind: Int,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            // Prefixes "CONFIRM " and applies the theme's labelLarge style.
            0 -> Text("CONFIRM ${text}", style = AppThemeLocals.typography.current.labelLarge)
            1 -> Text(text)
            2 -> FormComponents.title(text)
            // The text is treated as a date string and formatted in the device's default time zone
            // before it becomes a section title.
            3 -> ReceiptComposables.SectionTitle(DateTimeUtils.formatDate(text, ZoneId.systemDefault()))
            // Kind 4 and any unlisted kind both show the text upper-cased, so "pay" becomes "PAY".
            4 -> Text(text.uppercase())
            else -> Text(text.uppercase())
        }
    }
}
