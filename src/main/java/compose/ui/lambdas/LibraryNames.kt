// Names the compiled build gave to Material3 classes (androidx.compose.material3) that stand in this
// package, pointed at the real classes (the same classes as t1's names).
@file:Suppress("ClassName", "unused")

package compose.ui.lambdas

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.ProvidableCompositionLocal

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
