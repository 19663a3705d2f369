// Names the compiled build's readers gave to Material3's Text (androidx.compose.material3), pointed at
// the real compiled Text.
@file:Suppress("ClassName", "unused")

package picker

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

/** Material3 Text under a name the compiled build's readers gave it */
object Texts {
    /** Material3 Text, compiled form (see t1.w7.b) */
    @JvmStatic
    fun text(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, letterSpacing: Long,
        textDecoration: TextDecoration?, textAlign: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean,
        maxLines: Int, minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = t1.w7.b(
        text, modifier, color, fontSize, fontWeight, letterSpacing, textDecoration, textAlign as TextAlign?, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}
