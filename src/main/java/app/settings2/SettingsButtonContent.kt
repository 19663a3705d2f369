/*
 * Maps a fixed index to one settings button label and its styling arguments, with six shared
 * instances kept in the companion object.
 */
package app.settings2

import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import p2.q_2
import compose.ui.lambdas.AppText as w7
import v3.k_2

class SettingsButtonContent(val index: Int) {
    @Composable
    fun RowScope.content() {
        // Indexes 0 to 4 get their own labels; any other index, including 5 and negatives, falls
        // through to "SAVE".
        when (index) {
            0 -> w7.b("ADD REASON", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null)
            1 -> w7.b("SETUP NOW", null, 0L, 0L, k_2.M, 0L, null, null, 0L, 0, false, 0, 0, null)
            2 -> w7.b("CHANGE / TEST PRINTER", null, 0L, 0L, k_2.N, 0L, null, null, 0L, 0, false, 0, 0, null)
            3 -> w7.b("Sign out", null, q_2.c, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null)
            4 -> w7.b("Sync now", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null)
            else -> w7.b("SAVE", null, q_2.c, 0L, k_2.M, 0L, null, null, 0L, 0, false, 0, 0, null)
        }
    }

    /**
     * The shared instances use indexes 0 to 5 in declaration order, so saveButton relies on the
     * else branch.
     */
    companion object {
        val addReasonButton = SettingsButtonContent(0)
        val setupNowButton = SettingsButtonContent(1)
        val changePrinterButton = SettingsButtonContent(2)
        val signOutButton = SettingsButtonContent(3)
        val syncNowButton = SettingsButtonContent(4)
        val saveButton = SettingsButtonContent(5)
    }
}
