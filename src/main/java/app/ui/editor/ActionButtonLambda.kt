/*
 * Renders one of a fixed set of editor button labels, or a spacer, as a one-argument composable
 * chosen by an integer variant fixed at construction. The companion object creates one shared
 * instance for each variant from 0 to 22. When composed, invoke branches on variant and emits
 * exactly one Label, or one Spacer for variant 8, with text, color and weight set per branch.
 */
package app.ui.editor

import androidx.compose.runtime.Composable
import designsystem.Label
import compose.ui.lambdas.LocalThemeKey
import graphics.Palette
import androidx.compose.foundation.layout.Spacer
import modifier.ModifierCompanion
import theme.AppColors
import typography.WeightToken

/** Shared button labels and list items; [variant] picks which one is drawn. */
class ActionButtonLambda(val variant: Int) : @Composable (Any) -> Unit {

    @Composable
    override fun invoke(scope: Any) {
        // Variants 0 to 21 are matched explicitly; 22 and any other value, including negatives,
        // fall through to else.
        when (variant) {
            // Variants 0, 6 and 11 draw the same Cancel label with Label's default color and
            // weight.
            0 -> Label(text = "Cancel")
            // Variants 1, 5, 13 and 14 are identical, so restyling the save label means editing
            // all four branches.
            1 -> Label(text = "SAVE", color = Palette.accent, fontWeight = WeightToken.strong)
            // Variants 2 and 7 are identical.
            2 -> Label(text = "Create and use", color = AppColors.primary, fontWeight = WeightToken.strong)
            3 -> Label(text = "+ Add")
            // Variants 4, 19 and 20 share this fixed danger color.
            4 -> Label(text = "Remove", color = AppColors.danger)
            5 -> Label(text = "SAVE", color = Palette.accent, fontWeight = WeightToken.strong)
            6 -> Label(text = "Cancel")
            7 -> Label(text = "Create and use", color = AppColors.primary, fontWeight = WeightToken.strong)
            // Only this variant draws a Spacer instead of a Label; its size comes from 96f.
            8 -> Spacer(androidx.compose.foundation.layout.c_2.e(ModifierCompanion.instance, 96f))
            9 -> Label(text = "+ NEW", color = Palette.accent, fontWeight = WeightToken.strong)
            // Unlike the other Remove branches, this color is read through current when the label
            // is composed, so it follows the theme value in effect where the label is drawn.
            10 -> Label(text = "Remove", color = LocalThemeKey.colors.current.destructive, fontWeight = WeightToken.strong)
            11 -> Label(text = "Cancel")
            12 -> Label(text = "Edit", color = AppColors.primary)
            13 -> Label(text = "SAVE", color = Palette.accent, fontWeight = WeightToken.strong)
            14 -> Label(text = "SAVE", color = Palette.accent, fontWeight = WeightToken.strong)
            // Variants 15 to 17 set only medium weight and keep the default color.
            15 -> Label(text = "Edit combo", fontWeight = WeightToken.medium)
            16 -> Label(text = "Edit product", fontWeight = WeightToken.medium)
            17 -> Label(text = "Edit variations", fontWeight = WeightToken.medium)
            18 -> Label(text = "Close")
            19 -> Label(text = "Remove", color = AppColors.danger)
            20 -> Label(text = "Remove", color = AppColors.danger)
            21 -> Label(text = "+ Add value")
            else -> Label(text = "+ Add attribute")
        }
    }

    companion object {
        @JvmField val CANCEL_BUTTON = ActionButtonLambda(0)
        @JvmField val SAVE_BUTTON = ActionButtonLambda(1)
        @JvmField val CREATE_AND_USE_BUTTON = ActionButtonLambda(2)
        @JvmField val ADD_BUTTON = ActionButtonLambda(3)
        @JvmField val REMOVE_BUTTON = ActionButtonLambda(4)
        @JvmField val SAVE_PRODUCT_BUTTON = ActionButtonLambda(5)
        @JvmField val CANCEL_PRODUCT_BUTTON = ActionButtonLambda(6)
        @JvmField val CREATE_AND_USE_BUTTON_2 = ActionButtonLambda(7)
        @JvmField val BOTTOM_SPACER_ITEM = ActionButtonLambda(8)
        @JvmField val NEW_BUTTON = ActionButtonLambda(9)
        @JvmField val THEMED_REMOVE_BUTTON = ActionButtonLambda(10)
        @JvmField val CANCEL_BUTTON_2 = ActionButtonLambda(11)
        @JvmField val EDIT_BUTTON = ActionButtonLambda(12)
        @JvmField val SAVE_BUTTON_2 = ActionButtonLambda(13)
        @JvmField val SAVE_BUTTON_3 = ActionButtonLambda(14)
        @JvmField val EDIT_COMBO_BUTTON = ActionButtonLambda(15)
        @JvmField val EDIT_PRODUCT_BUTTON = ActionButtonLambda(16)
        @JvmField val EDIT_VARIATIONS_BUTTON = ActionButtonLambda(17)
        @JvmField val CLOSE_BUTTON = ActionButtonLambda(18)
        @JvmField val REMOVE_BUTTON_2 = ActionButtonLambda(19)
        @JvmField val REMOVE_BUTTON_3 = ActionButtonLambda(20)
        @JvmField val ADD_VALUE_BUTTON = ActionButtonLambda(21)
        /**
         * This is the only constant that reaches the else branch.
         */
        @JvmField val ADD_ATTRIBUTE_BUTTON = ActionButtonLambda(22)
    }
}
