package fonts

import androidx.compose.ui.text.font.FontWeight

/** The font weights the app's labels use. */
object Weights {
    /** Button and heading labels. */
    @JvmField
    val strong: FontWeight = FontWeight.Bold
}
