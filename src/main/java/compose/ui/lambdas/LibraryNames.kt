// Names the compiled build gave to Material3 classes (androidx.compose.material3) that stand in this
// package, pointed at the real classes (the same classes as t1's names).
@file:Suppress("ClassName", "unused")
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package compose.ui.lambdas

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

typealias d8_2 = Typography
typealias a1_2 = ColorScheme

/** TypographyKt: a = LocalTypography */
object e8_2 {
    @JvmField
    val a: ProvidableCompositionLocal<Typography> = t1.e8_2.a
}

/** ColorSchemeKt: a = LocalColorScheme, e = lightColorScheme */
object c1_2 {
    @JvmField
    val a: ProvidableCompositionLocal<ColorScheme> = t1.c1_2.a

    @JvmStatic
    fun e(
        primary: Long, onPrimary: Long, primaryContainer: Long, onPrimaryContainer: Long, background: Long,
        surface: Long, onSurface: Long, surfaceVariant: Long, onSurfaceVariant: Long, error: Long, outline: Long,
        outlineVariant: Long, scrim: Long, defaults: Int,
    ): ColorScheme = t1.c1_2.e(
        primary, onPrimary, primaryContainer, onPrimaryContainer, background, surface, onSurface, surfaceVariant,
        onSurfaceVariant, error, outline, outlineVariant, scrim, defaults,
    )
}

/** Material3 Text under a name the compiled build's readers gave it */
object AppText {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun render(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

/** Material3 Text under a name the compiled build's readers gave it */
object TextViews {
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

/** TypographyKt.LocalTypography, under the names the compiled build's readers gave it */
object AppThemeLocals {
    @JvmField
    val typography: ProvidableCompositionLocal<Typography> = t1.e8_2.a

    @JvmField
    val typographyLocal: ProvidableCompositionLocal<Typography> = t1.e8_2.a

    @JvmField
    val LocalTypography: ProvidableCompositionLocal<Typography> = t1.e8_2.a
}

/** Material3 Text, as the source-level callers of this package call it */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontWeight: FontWeight? = null,
    style: TextStyle = LocalTextStyle.current,
) = androidx.compose.material3.Text(text = text, modifier = modifier, color = color, fontWeight = fontWeight, style = style)

/** Material3 Text, compiled form (see t1.w7.b) */
fun Text(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
    textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
    maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = t1.w7.b(
    text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
    softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
)

typealias f4_2 = androidx.compose.material3.SheetState
typealias c3_2 = androidx.compose.material3.DatePickerState
