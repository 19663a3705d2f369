package accessblock

/** No one is signed in on this device. */
data object SignedOut : UiState
