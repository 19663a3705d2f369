package app.ui

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors as Palette

/** The palette under the names the POS home screen reads it by. */
object PosColors {
    val Brand: Color = Palette.primary
    val Background: Color = Palette.background
    /** The price and name bands of a product card, under white text. */
    val Tile: Color = Palette.onSurface
    val TextMuted: Color = Palette.textMuted
    val Divider: Color = Palette.divider
    val OutOfStock: Color = Palette.danger
}
