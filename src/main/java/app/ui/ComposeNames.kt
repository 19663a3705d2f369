// Names the compiled build's readers gave to Compose helpers (androidx.compose.runtime, ui and
// foundation.layout), pointed at the real functions.
@file:Suppress("ClassName", "unused")

package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.Alignment
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.graphics.Brush

/** Compose helper under a name the compiled build's readers gave it */
object Modifiers {
    /** ComposedModifierKt.materialize */
    @JvmStatic
    fun materialize(modifier: Modifier, composer: Composer): Modifier = composer.materialize(modifier)
}

/** Alignment.Companion, under the names the compiled layouts read */
object Alignments {
    @JvmField val columnAlignment: Alignment.Horizontal = Alignment.Start
    @JvmField val rowAlignment: Alignment.Vertical = Alignment.CenterVertically
}

/** Modifier.Companion, used both as the object and through instance */
object BaseModifier : Modifier by Modifier {
    val instance: Modifier get() = Modifier
}

/**
 * The text field's cursor handle (androidx.compose.foundation.text.AndroidCursorHandle_androidKt) under the
 * name the compiled build gave it; its DefaultCursorHandle is reached through the file's compiled accessor.
 */
object CategoryCache {
    private val defaultCursorHandle by lazy {
        Class.forName("androidx.compose.foundation.text.AndroidCursorHandle_androidKt").getDeclaredMethod(
            "access\$DefaultCursorHandle", Modifier::class.java, Composer::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        )
    }

    /** DefaultCursorHandle(modifier) in its compiled form; [mask] bit 1 leaves the modifier at its default. */
    @JvmStatic
    fun defaultHandle(changed: Int, mask: Int, modifier: Modifier?, composer: Composer) {
        defaultCursorHandle.invoke(null, modifier, composer, changed, mask)
    }
}

// Foundation's BasicTextField(String) and its parameter types, under the names the compiled build's
// readers gave them in the text field's restart lambda (TextFieldLambda).
typealias ComposableLambdaImpl = @androidx.compose.runtime.Composable (@androidx.compose.runtime.Composable () -> Unit) -> Unit

/** BasicTextFieldKt */
object MoneyMath {
    /** BasicTextField(value: String, ...), every parameter in its declared order */
    @androidx.compose.runtime.Composable
    fun TextField(
        value: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        enabled: Boolean,
        readOnly: Boolean,
        textStyle: androidx.compose.ui.text.TextStyle,
        keyboardOptions: KeyboardOptions,
        keyboardActions: KeyboardActions,
        singleLine: Boolean,
        maxLines: Int,
        minLines: Int,
        visualTransformation: VisualTransformation,
        onTextLayout: (androidx.compose.ui.text.TextLayoutResult) -> Unit,
        interactionSource: MutableInteractionSource,
        cursorBrush: Brush,
        decorationBox: ComposableLambdaImpl,
    ) = androidx.compose.foundation.text.BasicTextField(
        value, onValueChange, modifier, enabled, readOnly, textStyle, keyboardOptions, keyboardActions, singleLine,
        maxLines, minLines, visualTransformation, onTextLayout, interactionSource, cursorBrush, decorationBox,
    )
}
