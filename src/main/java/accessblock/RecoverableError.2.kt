package accessblock

/** Something failed but the user can retry. */
data class RecoverableError(
    val message: String,
    val canRetry: Boolean = true,
    val detail: String? = null,
) : UiState
