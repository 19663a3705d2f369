// Names the compiled build gave to Compose UI's TextAlign (androidx.compose.ui.text.style), pointed at
// the real class.
@file:Suppress("FunctionName")

package app.alignment

import androidx.compose.ui.text.style.TextAlign

/** TextAlign's constructor: its value 1..6 is Left, Right, Center, Justify, Start, End */
fun TextAlignment(value: Int): TextAlign = when (value) {
    1 -> TextAlign.Left
    2 -> TextAlign.Right
    3 -> TextAlign.Center
    4 -> TextAlign.Justify
    5 -> TextAlign.Start
    6 -> TextAlign.End
    else -> TextAlign.Unspecified
}
