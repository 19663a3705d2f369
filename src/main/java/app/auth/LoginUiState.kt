/*
 * Holds one immutable snapshot of the sign-in and registration form, plus derived flags for
 * loading and whether the current mode may submit.
 */
package app.auth

data class LoginUiState(
    val mode: AuthMode,
    val showLanding: Boolean,
    val email: String,
    val password: String,
    val businessName: String,
    val ownerEmail: String,
    val registerPassword: String,
    val confirmPassword: String,
    val phone: String,
    val country: String,
    val currencyCode: String,
    val businessType: String,
    val tosAccepted: Boolean,
    val phase: LoginPhase,
    val fieldError: String?,
    val bannerError: String?,
    val notice: String?,
) {
    /**
     * Loading is the only phase that counts as busy.
     */
    val isLoading: Boolean get() = phase == LoginPhase.Loading
    val canSubmit: Boolean get() = when (mode) {
        AuthMode.SignIn -> email.isNotBlank() && password.isNotBlank() && !isLoading
        AuthMode.Register -> businessName.isNotBlank() &&
            ownerEmail.trim().matches(Regex("^[^\\s@]+@[^\\s@]+\\.[^\\s@]+$")) &&
            phone.isNotBlank() &&
            businessType.isNotBlank() &&
            country.isNotBlank() &&
            registerPassword.length >= 8 &&
            registerPassword == confirmPassword &&
            tosAccepted &&
            !isLoading
    }
}
