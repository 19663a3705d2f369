/*
 * Serves as a two-argument lambda. Kind 0 forwards index, field and text to a three-argument
 * callback, and any other kind calls ViewModeSetting again with the given composer.
 */
package app.ui.editor

import app.settings.ViewMode
import app.ui.editor.VariationValueField as EditField
import app.ui3.SettingsScreens2
import androidx.compose.runtime.Composer
import w1.updateChangedFlags

internal class FieldEditAction(
    private val index: Int,
    private val kind: Int,
    private val block: Any,
) : (Any?, Any?) -> Any {
    override fun invoke(p1: Any?, p2: Any?): Any = when (kind) {
        0 -> (block as (Int, EditField, String) -> Unit)(
            index,
            p1 as EditField,
            p2 as String,
        )
        else -> {
            // The changed flags passed on are index with its lowest bit set, so 4 becomes 5.
            p2 as Int
            // Restarts the composable with the changed flags of the original call.
            SettingsScreens2.ViewModeSetting(
                block as ViewMode,
                p1 as Composer,
                updateChangedFlags(index or 1),
            )
            // Returns Unit so both branches give the lambda's Any result.
            Unit
        }
    }
}
