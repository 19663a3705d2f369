package typography

import androidx.compose.ui.text.font.FontWeight

/** The font weights of the editor's labels. */
object WeightToken {
    @JvmField val strong: FontWeight = FontWeight.Bold
    @JvmField val medium: FontWeight = FontWeight.Medium
}
