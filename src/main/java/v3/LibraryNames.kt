// Names the compiled build gave to Compose text font classes (androidx.compose.ui.text.font),
// pointed at the real classes.
@file:Suppress("ClassName", "unused")

package v3

import androidx.compose.ui.text.font.FontWeight

/** FontWeight.Companion */
object k_2 {
    @JvmField val L: FontWeight = FontWeight.Normal
    @JvmField val M: FontWeight = FontWeight.Medium
    @JvmField val N: FontWeight = FontWeight.SemiBold
    @JvmField val O: FontWeight = FontWeight.Bold
}
