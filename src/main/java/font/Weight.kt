package font

import androidx.compose.ui.text.font.FontWeight

/** The font weight of emphasised counts. */
object Weight {
    @JvmField val emphasis: FontWeight = FontWeight.SemiBold
}
