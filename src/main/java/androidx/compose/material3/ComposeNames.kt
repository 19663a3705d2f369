// Name the compiled build gave to Material3's Switch (androidx.compose.material3), pointed at the real
// Switch.
@file:Suppress("ClassName", "unused")

package androidx.compose.material3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.runtime.composeIn

/** SwitchKt: a = Switch(checked, onCheckedChange, modifier, enabled, colors), compiled form; [defaults] marks Material's defaults */
object a_2 {
    @JvmStatic
    fun a(
        checked: Boolean, onCheckedChange: Function1<*, *>?, modifier: Modifier?, enabled: Boolean, colors: SwitchColors?,
        composer: Composer, changed: Int, defaults: Int,
    ) {
        composeIn(composer, changed) {
            @Suppress("UNCHECKED_CAST")
            Switch(
                checked = checked,
                onCheckedChange = onCheckedChange as ((Boolean) -> Unit)?,
                modifier = if (defaults and 4 != 0) Modifier else modifier ?: Modifier,
                enabled = if (defaults and 16 != 0) true else enabled,
                colors = if (defaults and 32 != 0 || colors == null) SwitchDefaults.colors() else colors,
            )
        }
    }
}
