/*
 * Copies a login form state with the terms-accepted flag set to the given value.
 */
package app.auth

class TosAcceptedUpdater(private val tosAccepted: Boolean) : (LoginUiState) -> LoginUiState {
    override fun invoke(state: LoginUiState): LoginUiState = state.copy(tosAccepted = tosAccepted)
}
