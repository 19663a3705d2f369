// Names the compiled build gave to Material3's dark color tokens (androidx.compose.material3.tokens.
// ColorDarkTokens, internal to the library), pointed at the same values as darkColorScheme() reads
// them. Colors travel as their packed Long.
@file:Suppress("ClassName", "unused")

package v1

import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color

private val dark = darkColorScheme()

private fun packed(color: Color): Long = color.value.toLong()

/** ColorDarkTokens, the roles the app's dark scheme keeps */
object b_2 {
    @JvmField val a: Long = packed(dark.errorContainer)
    @JvmField val b: Long = packed(dark.inverseOnSurface)
    @JvmField val c: Long = packed(dark.inversePrimary)
    @JvmField val d: Long = packed(dark.inverseSurface)
    @JvmField val e: Long = packed(dark.onBackground)
    @JvmField val f: Long = packed(dark.onError)
    @JvmField val g: Long = packed(dark.onErrorContainer)
    @JvmField val h: Long = packed(dark.onPrimaryContainer)
    @JvmField val i: Long = packed(dark.onSecondary)
    @JvmField val j: Long = packed(dark.onSecondaryContainer)
    @JvmField val k: Long = packed(dark.onSurface)
    @JvmField val l: Long = packed(dark.onSurfaceVariant)
    @JvmField val m: Long = packed(dark.onTertiary)
    @JvmField val n: Long = packed(dark.onTertiaryContainer)
    @JvmField val o: Long = packed(dark.outline)
    @JvmField val p: Long = packed(dark.outlineVariant)
    @JvmField val q: Long = packed(dark.primaryContainer)
    @JvmField val r: Long = packed(dark.scrim)
    @JvmField val s: Long = packed(dark.secondary)
    @JvmField val t: Long = packed(dark.secondaryContainer)
    @JvmField val u: Long = packed(dark.surfaceBright)
    @JvmField val v: Long = packed(dark.surfaceContainer)
    @JvmField val w: Long = packed(dark.surfaceContainerHigh)
    @JvmField val x: Long = packed(dark.surfaceContainerHighest)
    @JvmField val y: Long = packed(dark.surfaceContainerLow)
    @JvmField val z: Long = packed(dark.surfaceContainerLowest)
    @JvmField val A: Long = packed(dark.surfaceDim)
    @JvmField val B: Long = packed(dark.tertiary)
    @JvmField val C: Long = packed(dark.tertiaryContainer)
}
