/*
 * Copies a login form state with one text field replaced, choosing the field by a numeric index.
 */
package app.auth

class LoginFieldUpdater(
    private val value: String,
    private val fieldIndex: Int,
) : (LoginUiState) -> LoginUiState {
    /**
     * Indices 0 to 5 pick named fields; any other index, such as the 6 passed for phone, writes
     * phone.
     */
    override fun invoke(state: LoginUiState): LoginUiState = when (fieldIndex) {
        0 -> state.copy(country = value)
        1 -> state.copy(businessName = value)
        2 -> state.copy(password = value)
        3 -> state.copy(confirmPassword = value)
        4 -> state.copy(ownerEmail = value)
        5 -> state.copy(registerPassword = value)
        else -> state.copy(phone = value)
    }
}
