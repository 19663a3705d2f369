package app.ui

import androidx.compose.runtime.Composable
import app.model.ButtonStyle
import app.ui.AnimationFrameListener
import androidx.compose.ui.Modifier

/**
 * All fields are forwarded to MoneyMath.TextField by position, so their declaration order must
 * match its parameter order.
 */
class TextFieldLambda(
    private val title: String,
    private val onValueChange: (String) -> Unit,
    private val textStyle: Modifier,
    private val enabled: Boolean,
    private val readOnly: Boolean,
    private val visualTransformation: ButtonStyle,
    private val keyboardOptions: AnimationFrameListener,
    private val keyboardActions: SyncRepository,
    private val singleLine: Boolean,
    private val maxLines: Int,
    private val minLines: Int,
    private val colors: TextFieldColors,
    private val onTextLayout: (Any?) -> Unit,
    private val flow: StateEventHandler,
    private val decorationBox: SolidBrush,
    private val modifier: ComposableLambdaImpl,
) {

    @Composable
    operator fun invoke() {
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
