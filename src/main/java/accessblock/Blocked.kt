package accessblock

/**
 * Wraps any AccessState, including ReadOnly, which still allows sales.
 */
data class Blocked(val state: AccessState) : UiState {
    /** The block, under the name the gate's screen reads it by. */
    val error: AccessState get() = state
}
