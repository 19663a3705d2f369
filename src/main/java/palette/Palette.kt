package palette

import androidx.compose.ui.graphics.Color

/** The palette under the names the amount labels read it by. */
object Palette {
    val label: Color = app.ui.theme.AppColors.textPrimary
}
