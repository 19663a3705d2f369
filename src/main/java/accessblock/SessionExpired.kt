package accessblock

/** The signed-in session has expired, so the user signs in again. */
data object SessionExpired : UiState
