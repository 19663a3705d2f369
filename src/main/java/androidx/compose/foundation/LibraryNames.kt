// Names the compiled build gave to Compose's BackgroundKt and ClickableKt (androidx.compose.foundation),
// pointed at the real functions. Colors travel as their packed Long and $default masks as Int, as
// in the compiled calls.
@file:Suppress("ClassName", "unused")

package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

/** BackgroundKt */
object a_2 {
    /** background(color, shape) */
    @JvmStatic
    fun a(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
}

/** ClickableKt */
object c_2 {
    /** clickable(enabled, onClickLabel, onClick) with its $default mask */
    @JvmStatic
    fun c(modifier: Modifier, enabled: Boolean, onClickLabel: String?, onClick: () -> Unit, mask: Int): Modifier =
        modifier.clickable(
            enabled = if (mask and 1 != 0) true else enabled,
            onClickLabel = if (mask and 2 != 0) null else onClickLabel,
            onClick = onClick,
        )
}
