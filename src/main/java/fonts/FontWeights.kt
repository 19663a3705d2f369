package fonts

import androidx.compose.ui.text.font.FontWeight

/** The font weight of emphasised amounts. */
object FontWeights {
    @JvmField val emphasis: FontWeight = FontWeight.SemiBold
}
