/*
 * Forwards to one of three selection controls chosen by variant: 0 draws a checkbox, 1 a radio
 * button, and any other value takes a third path that receives SwitchColors. state and content are
 * cast to the types the chosen branch expects, so a mismatch with variant throws
 * ClassCastException.
 */
package compose.ui.lambdas

import androidx.compose.material3.CheckboxColors
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.a_2
import androidx.compose.runtime.Composer
import runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class DispatchingComposableLambda(
    val enabled: Boolean,
    val content: Function<*>,
    val modifier: Modifier,
    val checked: Boolean,
    val state: Any,
    val changed: Int,
    val defaultFlags: Int,
    val variant: Int
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The flags argument is ignored; the forwarded flags come from changed with its lowest bit
        // set, and defaultFlags is passed through unchanged.
        val result = updateChangedFlags(changed or 1)

        // A variant of 2, or any other value besides 0 and 1, falls through to the else branch.
        when (variant) {
            TO_BE_ADDED_INDEX -> {
                val t = state as CheckboxColors
                val t2 = content as Function1<*, *>

                CheckboxParts.checkbox(enabled, t2, modifier, checked, t, composer, result, defaultFlags)
            }

            SUBSCRIBED_INDEX -> {
                val t = state as RadioButtonColors
                // The radio button branch alone takes a no-argument lambda; the other two take a
                // one-argument lambda.
                val t2 = content as Function0<*>

                RadioButtonParts.radioButton(enabled, t2, modifier, checked, t, composer, result, defaultFlags)
            }

            else -> {
                val t = state as SwitchColors
                val t2 = content as Function1<*, *>

                a_2.a(enabled, t2, modifier, checked, t, composer, result, defaultFlags)
            }
        }
    }

    companion object {

        private const val TO_BE_ADDED_INDEX = 0
        private const val SUBSCRIBED_INDEX = 1
    }
}
