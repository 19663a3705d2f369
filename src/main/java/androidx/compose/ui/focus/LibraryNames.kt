// Names the compiled build gave to Compose focus modifiers (androidx.compose.ui.focus), pointed at
// the real functions.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.focus

import androidx.compose.ui.Modifier

object a_2 {
    /** focusRequester(focusRequester) */
    @JvmStatic
    fun a(modifier: Modifier, focusRequester: FocusRequester): Modifier = modifier.focusRequester(focusRequester)

    /** onFocusChanged(onFocusChanged) */
    @JvmStatic
    fun b(modifier: Modifier, onFocusChanged: (FocusState) -> Unit): Modifier = modifier.onFocusChanged(onFocusChanged)
}
