package designsystem

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import app.ui.theme.AppColors

/** The palette under the names the design system's callers read it by. */
object PosColors {
    val primary: Color = AppColors.primary
    val textStrong: Color = AppColors.textPrimary
    val textMuted: Color = AppColors.textMuted
    val surfaceMuted: Color = AppColors.background
    val divider: Color = AppColors.divider
    val warning: Color = AppColors.warning
    val danger: Color = AppColors.danger
}

/** A text label, e.g. of a button. */
@Composable
fun Label(text: String, color: Color = Color.Unspecified, fontWeight: FontWeight? = null) {
    Text(text = text, color = color, fontWeight = fontWeight)
}
