/*
 * Builds the body for a padded scaffold slot. It returns a lambda that reads the current UiState
 * and shows exactly one screen for it: loading text, provisioning, sign-in, an error with retry
 * and logout, or the ready content. All State arguments are read inside the lambda, so a change to
 * any of them recomposes the body without rebuilding the lambda. Retry and logout actions go back
 * to the view model.
 */
package app.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import accessblock.Blocked as BlockedState
import accessblock.Preparing
import accessblock.Provisioning
import accessblock.ReadyState
import accessblock.RecoverableError
import accessblock.RecoverableError as RecoverableErrorState
import accessblock.SessionExpired
import accessblock.SettingUp
import accessblock.SignedOut
import accessblock.Starting
import accessblock.UiState
import app.terminal.TerminalViewModel
import errors.showErrorWithRetry
import provisioning.ProvisioningScreen
import ui.CompactReadyContent
import app.ui2.LoadingText
import app.ui2.PinScreen
import ui.PosCenteredSurface
import ui.ReadyContent
import ui.SignInScreen

/**
 * Not itself composable, so it can be called outside composition; the returned lambda is what runs
 * inside the Column.
 */
internal fun AuthStateContent(
    authViewModel: TerminalViewModel,
    compactMode: Boolean,
    uiState: State<UiState>,
    canRetry: State<Boolean>,
    isSyncing: State<Boolean>,
    showLogoutPrompt: State<Boolean>,
): @Composable (PaddingValues) -> Unit {
    return { padding ->
        Column(
            modifier = Modifier.fillMaxSize().padding(padding),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Reading uiState.value here subscribes this composition to state changes.
            when (val state = uiState.value) {
                is Preparing -> PosCenteredSurface(preparingPosContent)
                is SettingUp -> PosCenteredSurface { LoadingText(state.message) }
                is Provisioning -> ProvisioningScreen(null)
                is SignedOut -> SignInScreen(null)
                is SessionExpired -> SignInScreen(null)
                is Starting -> PosCenteredSurface(startingPosContent)
                is BlockedState -> showErrorWithRetry(
                    error = state.error,
                    canRetry = canRetry.value,
                    onRetry = { authViewModel.retry() },
                    onLogout = { authViewModel.logout() }
                )
                is RecoverableErrorState -> showErrorWithRetry(
                    error = state,
                    canRetry = canRetry.value,
                    onRetry = { authViewModel.retry() },
                    onLogout = { authViewModel.logout() }
                )
                is ReadyState -> if (compactMode && !isSyncing.value) {
                    CompactReadyContent(state, authViewModel.state, compactMode, null)
                } else if (showLogoutPrompt.value) {
                    // A completed PIN prompt triggers logout on the view model.
                    PinScreen({ authViewModel.logout() })
                } else {
                    ReadyContent(state, authViewModel.state)
                }
            }
        }
    }
}
