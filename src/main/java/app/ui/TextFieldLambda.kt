/*
 * Holds every argument of one text-field call and replays them into MoneyMath.TextField when
 * invoked from composition, so the call can be captured as a value and run later.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.Modifier
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.graphics.Brush

/**
 * The fields are set once at construction and only read in invoke.
 */
class TextFieldLambda(
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val textStyle: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val visualTransformation: TextStyle,
    private val keyboardOptions: KeyboardOptions,
    private val keyboardActions: KeyboardActions,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val colors: VisualTransformation,
    private val onTextLayout: (Any?) -> Unit,
    private val flow: MutableInteractionSource,
    private val decorationBox: Brush,
    private val modifier: ComposableLambdaImpl,
) {

    @Composable
    operator fun invoke() {
        // The arguments are passed by position in constructor order, so adding or reordering a
        // constructor parameter needs the same change here; nothing is checked or transformed on
        // the way.
        MoneyMath.TextField(
            title,
            onValueChange,
            textStyle,
            enabled,
            readOnly,
            visualTransformation,
            keyboardOptions,
            keyboardActions,
            singleLine,
            maxLines,
            minLines,
            colors,
            onTextLayout,
            flow,
            decorationBox,
            modifier,
        )
    }
}
