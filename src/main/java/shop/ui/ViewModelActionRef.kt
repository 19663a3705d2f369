/*
 * Wraps one of several view-model actions as a plain no-argument function value. An integer kind
 * picks the action, and the stored receiver is cast to the type that action needs.
 */
package shop.ui

import androidx.lifecycle.viewModelScope
import app.auth.LoginPhase
import app.auth.LoginViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.onboarding.OnboardingViewModel
import app.terminal.TerminalViewModel as SessionViewModel
import app.sync.LoginCoordinator

// Runs the view-model action selected by kind on the bound receiver.
public class ViewModelActionRef(
    private val kind: Int,
    private val boundReceiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kinds 0 and 1 expect this package's TerminalViewModel, while 6, 8, 7 and every
            // unlisted kind expect the aliased SessionViewModel. A receiver of another type makes
            // the cast throw ClassCastException.
            0 -> (boundReceiver as TerminalViewModel).reload()
            1 -> (boundReceiver as TerminalViewModel).run {
                // This resets the screen fully: it stops any running load, returns lists, choice
                // and activation to defaults, clears the session, then asks the gate for the setup
                // state in a new coroutine.
                loadJob?.cancel()
                uiState.value = TerminalUiState()
                authRepository.resetSession()
                viewModelScope.launch { appGate.resolveSetupState() }
            }
            2 -> (boundReceiver as LoginViewModel).showLanding()
            3 -> (boundReceiver as LoginViewModel).submit()
            // Kinds 4 and 5 both complete onboarding.
            4, 5 -> (boundReceiver as OnboardingViewModel).completeOnboarding()
            6, 8 -> (boundReceiver as SessionViewModel).lockTerminal()
            else -> (boundReceiver as SessionViewModel).signOut()
        }
    }
}
