package accessblock

/** The gate has not looked at the device yet. */
data object Preparing : UiState

/** The device has no terminal or no device key yet: it must be set up as a terminal. */
data object Provisioning : UiState

/** No one is signed in. */
data object SignedOut : UiState

/** The sign-in has expired and must be renewed. */
data object SessionExpired : UiState

/** The checks passed and the till is being opened. */
data object Starting : UiState
