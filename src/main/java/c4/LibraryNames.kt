// Names the compiled build gave to Compose text style classes (androidx.compose.ui.text.style),
// pointed at the real classes.
@file:Suppress("ClassName", "FunctionName", "unused")

package c4

import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** TextAlign's box for a raw value (TextAlign.Left is 1 ... TextAlign.End is 6) */
fun k_2(value: Int): TextAlign = w1.CompiledCalls.box(TextAlign::class.java, Int::class.javaPrimitiveType, value) as TextAlign

/** TextDecoration.Companion */
object l_2 {
    @JvmField
    val c: TextDecoration = TextDecoration.LineThrough
}
