/*
 * Builds a single-field text input and passes it to BasicTextFields.basicTextField. The modifier
 * chain starts with the caller's modifier. Top padding is added only when topBar is non-null,
 * followed by error semantics with a resolved default message and the minimum field size. The
 * cursor colour follows isError, and a decoration-box lambda built from DecorationBoxContent gets
 * the same text value, enabled state, slots and colours that the field uses. Many local names are
 * aliases of the constructor fields and hold the same values.
 */
package compose.ui.lambdas

import app.lambda.ComposableLambdas
import graphics.OutlineShape
import graphics.SolidBrush
import input.TextValue
import input.VisualTransform
import interaction.InteractionHandle
import androidx.compose.runtime.Composer
import semantics.SemanticsModifiers
import support.ErrorSemantics
import support.Strings
import text.TextStyleSpec
import textinput.BasicTextFields
import textinput.KeyboardActionsSpec
import textinput.KeyboardOptionsSpec
import ui.EmptyModifier
import androidx.compose.ui.Modifier
import unit.DensityScale
import zw.co.intuitone.pos.R

class ScaffoldContentLambda(
    val modifier: Modifier,
    val topBar: Function2<Composer, Int, Unit>?,
    val density: DensityScale,
    val isError: Boolean,
    val colors: TextFieldColorSet,

    val textStyle: TextValue,
    val onValueChange: Function1<*, *>,

    val enabled: Boolean,
    val keyboardOptions: TextStyleSpec,

    val keyboardActions: KeyboardOptionsSpec,
    val singleLine: KeyboardActionsSpec,
    val minLines: Boolean,
    val maxLines: Int,

    val visualTransformation: Int,
    val placeholder: VisualTransform,

    val leadingIcon: InteractionHandle,
    val trailingIcon: Function2<Composer, Int, Unit>?,
    val textFieldColors: Function2<Composer, Int, Unit>?,
    val brush: OutlineShape
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The body is skipped only when the low two bits of flags equal 2 and the composer is
        // skipping.
        if ((flags and 3) != 2 || !composer.skipping) {

            val topBarLambda =
                topBar

            val surfaceColors = colors

            val emptyModifier = EmptyModifier

            // Extra top padding only applies when the label slot is present.
            val contentPadding =
                if (topBarLambda != null) {
                    // The padded modifier starts from the empty modifier with label semantics,
                    // with true as the second argument, and takes its vertical value from
                    // TextFieldLayout.labelTopPadding converted by density.
                    androidx.compose.foundation.layout.a_2.n(
                        SemanticsModifiers.semantics(
                            emptyModifier,
                            true,
                            SemanticsLambdas.labelSemantics
                        ),
                        0.0f,
                        density.toDp(TextFieldLayout.labelTopPadding),
                        0.0f,
                        0.0f,
                        13
                    )
                } else {
                    emptyModifier
                }

            // The caller's modifier comes first in the chain, and the optional label padding is
            // appended after it.
            val baseModifier =
                modifier.then(
                    contentPadding
                )
            // The default error message is looked up through the composer on every run and goes to
            // ErrorSemantics.withError alongside isError.
            val errorMessage =
                Strings.resolve(
                    R.string.default_error_message,
                    composer
                )

            // The error-aware modifier is combined with TextFieldSizes.minWidth and minHeight; the
            // result is the field's final modifier.
            val conditionalModifier =
                androidx.compose.foundation.layout.c_2.a(
                    ErrorSemantics.withError(
                        baseModifier,
                        isError,
                        errorMessage
                    ),
                    TextFieldSizes.minWidth,
                    TextFieldSizes.minHeight
                )

            // With isError true the cursor uses errorCursorColor, otherwise cursorColor; the brush
            // below is a solid fill of that one colour.
            val editText =
                if (isError) {
                    surfaceColors.errorCursorColor
                } else {
                    surfaceColors.cursorColor
                }

            val cursorBrush =
                SolidBrush(
                    editText
                )

            // brush is passed only to the decoration box and never to the field itself.
            val composerHandler =
                brush

            val inputTextValue =
                textStyle

            val isEnabled =
                enabled

            val isMultiLine =
                minLines

            val transformation =
                placeholder

            val iconHandler =
                leadingIcon

            // The decoration box gets isError under this alias, so both the modifier and the
            // decoration follow one error flag.
            val wrapWidth =
                isError

            // topBar is the same slot that decided the extra top padding, and here it is also
            // handed to the decoration box.
            val iconComposable =
                topBar

            val backgroundComposable =
                trailingIcon

            val resultComposable =
                textFieldColors

            // A fixed integer key and the composer go to ComposableLambdas.rememberLambda together
            // with a DecorationBoxContent that is built fresh on each run, with 1 as its last
            // argument.
            val decorationBox =
                ComposableLambdas.rememberLambda(
                    -757328870,
                    DecorationBoxContent(
                        inputTextValue,
                        isEnabled,
                        isMultiLine,
                        transformation,
                        iconHandler,
                        wrapWidth,
                        iconComposable,
                        backgroundComposable,
                        resultComposable,
                        surfaceColors,
                        composerHandler,
                        1
                    ),
                    composer
                )

            // The text value and enabled flag match those given to the decoration box;
            // keyboardOptions, keyboardActions and singleLine take the next three slots in order,
            // and one argument slot is null.
            BasicTextFields.basicTextField(
                inputTextValue,
                onValueChange,
                conditionalModifier,
                isEnabled,
                keyboardOptions,
                keyboardActions,
                singleLine,
                isMultiLine,
                maxLines,
                visualTransformation,
                transformation,
                null,
                iconHandler,
                cursorBrush,
                decorationBox,
                composer,
                0
            )

            return
        }

        // Reached only on the skip path.
        composer.skipToGroupEnd()
    }
}
