// A name the compiled build gave to Compose's FontWeight (androidx.compose.ui.text.font), pointed
// at the real class, with the members app.ui2.StringEscapes reads.
@file:Suppress("unused")

package v3

import androidx.compose.ui.text.font.FontWeight

typealias ColorToken = FontWeight

/** FontWeight.weight */
val FontWeight.kind: Int get() = weight

/** The weight from which Android draws a font bold (FontWeight.W600). */
val FontWeight.Companion.THRESHOLD: FontWeight get() = W600
