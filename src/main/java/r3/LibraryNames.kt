// Names the compiled build gave to Compose's TextStyle (androidx.compose.ui.text), pointed at the
// real class. Colors and text units travel as their packed Long, as in the compiled calls.
@file:Suppress("ClassName", "FunctionName", "unused")

package r3

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit

/**
 * TextStyle(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) with its $default mask;
 * the compiled build kept only these six of TextStyle's parameters.
 */
fun m0_2(color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long, textAlign: Int, lineHeight: Long, mask: Int): TextStyle =
    TextStyles.create(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight, mask)

private fun unit(packed: Long): TextUnit = w1.CompiledCalls.box(TextUnit::class.java, Long::class.javaPrimitiveType, packed) as TextUnit

/**
 * TextStyle.copy(color, fontSize, fontWeight, letterSpacing, textAlign, lineHeight) with its $default mask
 * (bits 0, 1, 2, 7, 15 and 17). The fourth and ninth arguments are always defaulted by the compiled callers.
 */
fun TextStyle.Companion.a(
    style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fourth: Any?, letterSpacing: Long,
    textAlign: Int, lineHeight: Long, ninth: Any?, mask: Int,
): TextStyle = style.copy(
    color = if (mask and 1 != 0) style.color else Color(color.toULong()),
    fontSize = if (mask and 2 != 0) style.fontSize else unit(fontSize),
    fontWeight = if (mask and 4 != 0) style.fontWeight else fontWeight,
    letterSpacing = if (mask and 0x80 != 0) style.letterSpacing else unit(letterSpacing),
    textAlign = if (mask and 0x8000 != 0) style.textAlign else c4.k_2(textAlign),
    lineHeight = if (mask and 0x20000 != 0) style.lineHeight else unit(lineHeight),
)
