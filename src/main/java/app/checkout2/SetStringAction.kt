package app.checkout2

import androidx.compose.runtime.MutableState as StateHolder

/** Sets [stateHolder] to [text]; kind 4 toggles between [text] and null instead. */
class SetStringAction(
    val text: String,
    val stateHolder: StateHolder<String?>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind other than 4 always overwrites, so repeated calls keep text set.
        when (kind) {
            // kind 4 emulates a toggle: same text → null, different/null → text
            4 -> stateHolder.value = if (stateHolder.value == text) null else text
            else -> stateHolder.value = text
        }
    }
}
