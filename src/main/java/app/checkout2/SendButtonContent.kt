package app.checkout2

import androidx.compose.foundation.layout.RowScope
import app.material.AppText
import androidx.compose.runtime.Composer
import w1.isSkipping

/**
 * Content for the prompt buttons:
 *   kind 0 — "Send prompt", shown as "Waiting…" while a request is pending.
 *   kind 1 — "Cancel", shown as "Stop waiting" while a request is pending.
 */
class SendButtonContent(
    val state: GatewayPrompt,
    val kind: Int,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) {
        when (kind) {
            // Skips only when the changed bits under mask 0x11 equal 16 and the composer reports
            // skipping; any other pattern redraws the label.
            0 -> if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // Label follows state.busy as read during this composition.
                AppText.text(
                    if (state.busy) "Waiting…" else "Send prompt", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 131070,
                )
            }
            else -> if ((changed and 0x11) == 16 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                AppText.text(
                    if (state.busy) "Stop waiting" else "Cancel", null, 0L, 0L, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, composer, 0, 0, 131070,
                )
            }
        }
    }
}
