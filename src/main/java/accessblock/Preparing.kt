package accessblock

/** Nothing is known yet: the gate has not looked at the session. */
data object Preparing : UiState
