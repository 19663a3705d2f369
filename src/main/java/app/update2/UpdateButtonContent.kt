/*
 * Supplies update-dialog button labels chosen by an integer mode, with two shared instances for
 * the two buttons.
 */
package app.update2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class UpdateButtonContent(
    private val mode: Int,
) {
    @Composable
    operator fun RowScope.invoke() {
        // Mode 0 shows the update-now text; any other value, including 1, shows Later.
        when (mode) {
            0 -> Text("Update now")
            else -> Text("Later")
        }
    }

    companion object {
        val updateNowButton = UpdateButtonContent(0)
        val laterButton = UpdateButtonContent(1)
    }
}
