// Names the compiled build's readers gave to Material3's Text (androidx.compose.material3), pointed at
// the real compiled Text.
@file:Suppress("ClassName", "unused")

package app.material

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** Material3 Text under a name the compiled build's readers gave it */
object AppText {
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

/** Material3 Text under a name the compiled build's readers gave it */
object Texts {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun Text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** Material3 selection controls under the name the compiled build's readers gave them */
object SelectionControls {
    /** RadioButton(selected, onClick, modifier, enabled, colors), compiled form (see t1.s7_2.radioButton) */
    @JvmStatic
    fun Selector(
        selected: Boolean, onClick: Any, modifier: Modifier?, enabled: Boolean, colors: Any?,
        composer: Composer, changed: Int, defaults: Int,
    ) = t1.s7_2.radioButton(selected, onClick, modifier, enabled, colors, composer, changed, defaults)
}

/** ColorSchemeKt.LocalColorScheme */
object ColorSchemes {
    @JvmField
    val local: androidx.compose.runtime.ProvidableCompositionLocal<ColorScheme> = t1.c1_2.a
}

/** TypographyKt.LocalTypography */
object Typographies {
    @JvmField
    val local: androidx.compose.runtime.ProvidableCompositionLocal<Typography> = t1.e8_2.a
}

/** ColorScheme.onSurfaceVariant (the theme's muted text), packed as the compiled build passes colours */
val ColorScheme.subtleText: Long get() = onSurfaceVariant.value.toLong()

/** ColorScheme.error (the theme's danger colour), packed as the compiled build passes colours */
val ColorScheme.unavailableText: Long get() = error.value.toLong()
