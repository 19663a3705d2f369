/*
 * Gives each shift-screen button a fixed label through a singleton subclass. Invoking an instance
 * inside a RowScope, such as a button's content lambda, renders that label as Text.
 */
package app.shift

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/** Text labels shown as the content of the shift screens' buttons. */
sealed class ShiftButtonContent(private val label: String) {
    /**
     * Each object carries its own literal, and casing differs between entries such as Cancel and
     * CancelUpper, so pick the object whose text matches the screen.
     */
    object Next : ShiftButtonContent("START SHIFT")
    object Done : ShiftButtonContent("DONE")
    object XReport : ShiftButtonContent("X-Report (mid-shift totals)")
    object Shift : ShiftButtonContent("SHIFT END")
    object StartShift : ShiftButtonContent("Start shift")
    object DrawerTransaction : ShiftButtonContent("DRAWER TRANSACTION")
    object New : ShiftButtonContent("NEW")
    object Success : ShiftButtonContent("COMPLETE")
    object Add : ShiftButtonContent("ADD")
    object Cancel : ShiftButtonContent("Cancel")
    object PayIn : ShiftButtonContent("PAY IN")
    object PayOut : ShiftButtonContent("PAY OUT")
    object Reverse : ShiftButtonContent("Reverse")
    object CancelUpper : ShiftButtonContent("CANCEL")
    object RePrint : ShiftButtonContent("RE-PRINT")

    @Composable
    operator fun invoke(scope: RowScope) {
        Text(label)
    }
}
