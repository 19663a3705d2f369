package accessblock

/** Setup in progress, with a status message. */
data class SettingUp(val message: String) : UiState
