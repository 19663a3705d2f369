package app.auth

import accessblock.DeviceSetupController
import androidx.lifecycle.ViewModel
import app.sync.LoginCoordinator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class LoginViewModel(
    private val authRepository: LoginCoordinator,
    private val appGate: DeviceSetupController,
) : ViewModel() {

    /**
     * Country, currency and business type start filled in, so their register checks already pass
     * before the user edits them.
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
        // Field values are kept across mode switches; only the landing view and errors are
        // cleared.
        mutableState.update { it.copy(mode = mode, showLanding = false, fieldError = null, bannerError = null) }
    }

    // Applies the change and clears any field or banner error.
    fun update(block: (LoginUiState) -> LoginUiState) {
        // Errors are cleared after the block runs, so a block cannot leave a field or banner error
        // set.
        mutableState.update { block(it).copy(fieldError = null, bannerError = null) }
    }

}
