/*
 * Compose body lambda that draws AppDatePicker for the held DatePickerState, and skips the group
 * when Compose reports nothing changed.
 */
package app.inventory

import compose.ui.lambdas.AppDatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer

/** Date picker body shown inside the date picker dialog. */
class DatePickerContent(
    private val content: DatePickerState,
    private val kind: Int,
): Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        composer: Composer,
        changed: Int,
    ) {
        // This holds only when bit 0 of changed is clear, bit 4 is set and the composer allows
        // skipping.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            AppDatePicker(content, null, null, null, null, false, null, composer, 0)
        }
    }
}
