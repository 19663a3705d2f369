/*
 * Drives the sign-in and business registration form. UI events rewrite one shared state flow, and
 * submit sends a snapshot of it to the login coordinator or the registration call. Each field
 * setter goes through update, so every edit also clears any shown field or banner error.
 * Submitting sets the phase to Loading, which makes canSubmit false and blocks another submit
 * until a result arrives. Success clears the password fields and asks the device gate to resolve
 * setup, while failure shows a banner message.
 */
package app.auth

import accessblock.DeviceSetupController
import androidx.lifecycle.ViewModel
import app.sync.LoginCoordinator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import androidx.lifecycle.viewModelScope
import app.shared.ErrorKind
import app.shared.Failure
import app.shared.Success
import app.sync.RegisterBusinessLambda
import kotlinx.coroutines.launch

class LoginViewModel(
    private val authRepository: LoginCoordinator,
    private val appGate: DeviceSetupController,
) : ViewModel() {

    /**
     * Starts on the landing panel in sign-in mode, with empty fields and Zimbabwe, USD and Retail
     * as registration defaults.
     */
    private val mutableState = MutableStateFlow(
        LoginUiState(
            mode = AuthMode.SignIn,
            showLanding = true,
            email = "",
            password = "",
            businessName = "",
            ownerEmail = "",
            registerPassword = "",
            confirmPassword = "",
            phone = "",
            country = "Zimbabwe",
            currencyCode = "USD",
            businessType = "Retail",
            tosAccepted = false,
            phase = LoginPhase.Idle,
            fieldError = null,
            bannerError = null,
            notice = null,
        ),
    )
    val state: StateFlow<LoginUiState> = mutableState.asStateFlow()

    fun setMode(mode: AuthMode) {
        // Switching mode leaves the landing panel but keeps every typed field.
        mutableState.update { it.copy(mode = mode, showLanding = false, fieldError = null, bannerError = null) }
    }

    // Applies the change and clears any field or banner error.
    fun update(block: (LoginUiState) -> LoginUiState) {
        mutableState.update { block(it).copy(fieldError = null, bannerError = null) }
    }

    /** Back to the landing panel; the fields keep what was typed. */
    fun showLanding() = mutableState.update { it.copy(showLanding = true, fieldError = null, bannerError = null) }

    fun onEmail(value: String) = update { it.copy(email = value) }

    /**
     * Index 2 is password. The setters below pass 4 for owner email, 5 for register password, 3
     * for confirmation, 1 for business name, and 6, which falls through to phone.
     */
    fun onPassword(value: String) = update(LoginFieldUpdater(value, 2))

    fun onOwnerEmail(value: String) = update(LoginFieldUpdater(value, 4))

    fun onRegisterPassword(value: String) = update(LoginFieldUpdater(value, 5))

    fun onConfirmPassword(value: String) = update(LoginFieldUpdater(value, 3))

    fun onBusinessName(value: String) = update(LoginFieldUpdater(value, 1))

    fun onPhone(value: String) = update(LoginFieldUpdater(value, 6))

    fun onBusinessType(value: String) = update { it.copy(businessType = value) }

    /** A listed country also brings its currency. */
    fun onCountry(value: String) {
        update(LoginFieldUpdater(value, 0))
        // The country is always stored, even if unlisted. The currency changes only when a
        // COUNTRIES entry's first element equals the value exactly, taking its second element;
        // otherwise the previous currency stays.
        OnboardingScreens.COUNTRIES.firstOrNull { it.first == value }?.let { (_, currency) -> update { it.copy(currencyCode = currency) } }
    }

    fun onTosAccepted(value: Boolean) = update(TosAcceptedUpdater(value))

    /** Signs in or registers with the form as it stands; on success the app gate moves on. */
    fun submit() {
        // This snapshot is what gets sent, so edits made while the request runs are not submitted.
        val snapshot = state.value
        // An incomplete form, or a submit while already Loading, returns with no state change.
        if (!snapshot.canSubmit) return
        mutableState.update { it.copy(phase = LoginPhase.Loading, fieldError = null, bannerError = null) }
        viewModelScope.launch {
            val result = when (snapshot.mode) {
                AuthMode.SignIn -> authRepository.signIn(snapshot.email, snapshot.password)
                AuthMode.Register -> RegisterBusinessLambda(snapshot.businessName, snapshot.ownerEmail, snapshot.phone, snapshot.country,
                    snapshot.currencyCode, snapshot.businessType, authRepository, snapshot.registerPassword, snapshot.confirmPassword,
                    snapshot.tosAccepted).invokeSuspend()
            }
            when (result) {
                is Success<*> -> {
                    // Only the three password fields are cleared; email and business details stay
                    // in the state.
                    mutableState.update { it.copy(phase = LoginPhase.Idle, password = "", registerPassword = "", confirmPassword = "") }
                    // Called only after the state is back to Idle, so the form is no longer
                    // loading when the gate moves on.
                    appGate.resolveSetupState()
                }
                is Failure -> {
                    // A refused sign-in is a wrong email or password, not an expired session.
                    val refused = snapshot.mode == AuthMode.SignIn && result.error.kind == ErrorKind.UNAUTHORIZED
                    // A sign-in failing with UNAUTHORIZED shows the fixed text. The same kind
                    // during registration, or any other kind, shows the error's own message.
                    mutableState.update { it.copy(phase = LoginPhase.Idle, bannerError = if (refused) "Incorrect email or password." else result.error.message) }
                }
            }
        }
    }
}
