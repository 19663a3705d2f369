/*
 * Replays an OutlinedTextInput call from eighteen captured arguments and three captured flag words
 * whenever it is invoked with a composer. Arguments are forwarded by position in declaration
 * order, so reordering the fields or the call would hand values to the wrong parameters.
 */
package compose.ui.lambdas

import androidx.compose.ui.Modifier
import app.ui.s0_2
import app.ui.t0_2
import p2.h0_2
import androidx.compose.ui.text.TextStyle
import w1.b_2
import androidx.compose.runtime.Composer
import w3.g0_2

/**
 * Lambda that calls [OutlinedTextInput] again with the captured arguments and
 * updated changed flags.
 */
class SectionLambda(
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val style: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val visualTransformation: TextStyle,
    private val label: (Composer, Int) -> Unit,
    private val placeholder: (Composer, Int) -> Unit,
    private val trailingIcon: (Composer, Int) -> Unit,
    private val singleLine: Boolean,
    private val keyboardOptions: g0_2,
    private val textStyle: t0_2,
    private val colors: s0_2,
    private val isError: Boolean,
    private val minLines: Int,
    private val maxLines: Int,
    private val contentColor: h0_2,
    private val interactionSource: t1.i7_2,
    private val changed: Int,
    private val changed1: Int,
    private val defaultFlags: Int,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The incoming flags are ignored. Only the first word gets bit 1 set, so changed 4 becomes
        // 5, while changed1 passes through b_2.w as is and defaultFlags goes in raw.
        OutlinedTextInput(
            title, onValueChange, style, enabled, readOnly,
            visualTransformation, label, placeholder, trailingIcon,
            singleLine, keyboardOptions, textStyle, colors, isError,
            minLines, maxLines, contentColor, interactionSource,
            composer, b_2.w(changed or 1), b_2.w(changed1), defaultFlags
        )
    }
}
