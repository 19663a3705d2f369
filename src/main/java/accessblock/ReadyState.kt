package accessblock

/** Ready state with the current user, terminal and business names. */
data class ReadyState(
    val userName: String?,
    val terminalName: String?,
    val businessName: String?,
    val warning: AccessState?,
) : UiState {
    /**
     * Prints as "Ready(...)" rather than the data class default "ReadyState(...)", listing all
     * four fields.
     */
    override fun toString(): String =
        "Ready(userName=$userName, terminalName=$terminalName, businessName=$businessName, warning=$warning)"
}
