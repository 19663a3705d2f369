package accessblock

/**
 * Wraps any AccessState, including ReadOnly, which still allows sales.
 */
data class Blocked(val state: AccessState) : UiState
