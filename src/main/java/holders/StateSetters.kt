package holders

import androidx.compose.runtime.MutableState

/** The compiled build's outlined setter for a remembered Boolean state. */
object StateSetters {
    @JvmStatic
    fun setBoolean(state: MutableState<Any?>, value: Boolean) {
        state.value = value
    }
}
