/*
 * Shows a text whose semantics carry a remembered LinkAction built from variant, text and url. The
 * action is rebuilt only when text or url changes or no value is remembered yet, and it is
 * attached through a semantics modifier on an otherwise empty modifier.
 */
package compose.ui.lambdas

import androidx.compose.runtime.Composer
import runtime.ComposerSentinel
import semantics.SemanticsModifiers
import ui.EmptyModifier

class LinkTextLambda(
    val variant: Int,
    val text: String,
    val url: String
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, flags: Int) {
        // The body is skipped only when the low two bits of flags equal 2 and the composer is
        // skipping.
        if ((flags and 3) != 2 || !composer.skipping) {

            val touched = composer.changed(text)

            // The non-short-circuit or makes sure both changed calls run and record their values;
            // variant is not part of this check.
            val created = touched or composer.changed(url)

            val linkAction = composer.rememberedValue()

            val nullOrTodoItem = linkAction === ComposerSentinel.EMPTY

            var linkAction2 = linkAction

            // The EMPTY sentinel marks the first composition, when nothing has been stored yet.
            if (created || nullOrTodoItem) {
                linkAction2 =
                    LinkAction(
                        variant,
                        text,
                        url
                    )
                composer.updateRememberedValue(linkAction2)
            }

            // Apart from the text and the semantics modifier, every style argument is zero, null
            // or false, and the trailing integers are passed as given.
            TextComposables.text(
                text,
                SemanticsModifiers.semantics(
                    EmptyModifier,
                    false,
                    linkAction2 as Function1<*, *>
                ),
                0L,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                131068
            )

            return
        }

        composer.skipToGroupEnd()
    }
}
