package accessblock

/** Signed in on an activated terminal; the licence and catalogue are being checked. */
data object Starting : UiState
