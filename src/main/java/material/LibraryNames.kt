// Names the compiled build's readers gave to Material3's Text (androidx.compose.material3), pointed at
// the real compiled Text.
@file:Suppress("ClassName", "unused")

package material

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import app.runtime.composeIn

/** Material3 Text under a name the compiled build's readers gave it */
object TextWidget {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun show(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** Material3 Text under a name the compiled build's readers gave it */
object Texts {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** Material3 text fields under the name the compiled build's readers gave them */
object TextFields {
    /** OutlinedTextField for a String value, compiled form (see t1.s7_2.outlined) */
    @JvmStatic
    fun outlinedTextField(
        value: String, onValueChange: Function1<*, *>, modifier: androidx.compose.ui.Modifier?, enabled: Boolean,
        readOnly: Boolean, textStyle: Any?, label: Any?, placeholder: Any?, icon: Any?, isError: Boolean,
        visualTransformation: Any?, keyboardOptions: Any?, keyboardActions: Any?, singleLine: Boolean, maxLines: Int,
        minLines: Int, interactionSource: Any?, colors: Any?, composer: androidx.compose.runtime.Composer, changed: Int,
        changed1: Int, defaults: Int,
    ) = t1.s7_2.outlined(
        value, onValueChange, modifier, enabled, readOnly, textStyle, label, placeholder, icon, isError,
        visualTransformation, keyboardOptions, keyboardActions, singleLine, maxLines, minLines, interactionSource, colors,
        composer, changed, changed1, defaults,
    )
}

/** Material3 HorizontalDivider under a name the compiled build's readers gave it */
object Dividers {
    /** HorizontalDivider, compiled form: [defaults] bit 1 leaves the modifier, bit 2 the thickness, bit 4 the colour at its default. */
    @JvmStatic
    fun horizontalDivider(modifier: Modifier?, thickness: Float, color: Long, composer: Composer, changed: Int, defaults: Int) {
        composeIn(composer, changed) {
            androidx.compose.material3.HorizontalDivider(
                if (defaults and 1 != 0 || modifier == null) Modifier else modifier,
                if (defaults and 2 != 0) androidx.compose.material3.DividerDefaults.Thickness else androidx.compose.ui.unit.Dp(thickness),
                if (defaults and 4 != 0) androidx.compose.material3.DividerDefaults.color else androidx.compose.ui.graphics.Color(color.toULong()),
            )
        }
    }
}

/** Material3 Icon under a name the compiled build's readers gave it */
object IconWidget {
    /** Material3 Icon(imageVector, contentDescription, modifier, tint), compiled form (see t1.p4.b) */
    @JvmStatic
    fun show(
        icon: androidx.compose.ui.graphics.vector.ImageVector, contentDescription: String?, modifier: Modifier?, tint: Long,
        composer: Composer, changed: Int, defaults: Int,
    ) = t1.p4.b(icon, contentDescription, modifier, tint, composer, changed, defaults)
}
