// Names the compiled build gave to Compose graphics classes (androidx.compose.ui.graphics), pointed
// at the real classes. Colors travel as their packed Long, as in the compiled calls.
@file:Suppress("ClassName", "FunctionName", "unused")

package p2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor

private fun packed(color: Color): Long = color.value.toLong()

/** Color.Companion's colors, and Color.copy(alpha) */
object q_2 {
    @JvmField val b: Long = packed(Color.Black)
    @JvmField val c: Long = packed(Color.White)
    @JvmField val d: Long = packed(Color.Red)
    @JvmField val f: Long = packed(Color.Transparent)
    @JvmField val g: Long = packed(Color.Unspecified)

    /** Color.copy(alpha = alpha) */
    @JvmStatic
    fun b(alpha: Float, color: Long): Long = packed(Color(color.toULong()).copy(alpha = alpha))
}

/** Color.Companion, as Palette reads it */
object Palette {
    @JvmField
    val textColor: Long = packed(Color.Black)
}

/** RectangleShapeKt and ColorKt */
object e0_2 {
    @JvmField
    val a: Shape = RectangleShape

    /** ColorKt.Color(argb) */
    @JvmStatic
    fun d(argb: Long): Long = packed(Color(argb))
}

/** SolidColor(color) */
fun j0_2(color: Long): SolidColor = SolidColor(Color(color.toULong()))
