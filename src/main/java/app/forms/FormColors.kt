package app.forms

import androidx.compose.ui.graphics.Color
import app.ui.theme.AppColors

/** Colours of the form fields' parts. */
object FormColors {
    /** The label an input field shows above or inside itself. */
    val inputLabel: Color get() = AppColors.labelColor
}
