package accessblock

/** Signed in, but this device is not yet activated as one of the business's terminals. */
data object Provisioning : UiState
