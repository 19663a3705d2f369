/*
 * Renders the text label for a button row as a three-argument composable lambda, picking one of
 * two fixed labels by the mode given at construction. Each call casts its arguments to a row
 * scope, a Composer and an integer changed mask, then either skips or emits a single text call.
 * The companion holds one shared instance per mode, so callers can pass the same lambda object on
 * every composition.
 */
package app.forms

import fonts.Weights
import material.TextWidget
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import w1.isSkipping

/**
 * Mode 0 shows the plain retry label; any other mode shows the add label drawn with
 * Weights.strong.
 */
class ButtonContent(@JvmField val mode: Int) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        when (mode) {
            0 -> {
                val rowScope = scope as RowScope
                val uiComposer = composer as Composer
                val intValue = (changed as Number).toInt()
                // Skipping requires the mask's 0x11 bits to equal 16 and the composer to report
                // isSkipping. For example, a mask of 16 can skip, while 17 gives 17 and renders.
                if ((intValue and 0x11) == 16 && uiComposer.isSkipping()) {
                    uiComposer.skipToGroupEnd()
                } else {
                    TextWidget.show(
                        "Try again", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, uiComposer, 6, 0,
                        131070,
                    )
                }
            }
            else -> {
                val rowScope = scope as RowScope
                val uiComposer = composer as Composer
                val intValue = (changed as Number).toInt()
                if ((intValue and 0x11) == 16 && uiComposer.isSkipping()) {
                    uiComposer.skipToGroupEnd()
                } else {
                    TextWidget.show(
                        "ADD TO LIST", null, 0L, 0L, Weights.strong, 0L, null, null, 0L, 0, false, 0, 0, null,
                        uiComposer, 196614, 0, 131038,
                    )
                }
            }
        }
        // Unit is returned because the function type requires an Any? result.
        return Unit
    }

    companion object {
        @JvmField
        val RETRY_BUTTON = ButtonContent(0)

        @JvmField
        val ADD_BUTTON = ButtonContent(1)
    }
}
