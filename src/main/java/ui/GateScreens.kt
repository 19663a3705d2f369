/*
 * Shows the gate a signed-out user meets. PosCenteredSurface is a padded, full-screen surface that
 * centres its column content. SignInScreen first reads the onboarding view model's completion flag
 * and shows the intro slides until that flag is true. After that it shows the login view model's
 * auth route. Under the route, a submit and back panel appears whenever the login state is off its
 * landing panel.
 */
package ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.auth.AuthMode
import app.auth.LoginViewModel
import app.auth.OnboardingScreens
import app.auth.SignInButtonContent
import app.onboarding.OnboardingScreen
import app.onboarding.OnboardingViewModel

/** A full-screen surface with its content centred. */
@Composable
fun PosCenteredSurface(content: @Composable ColumnScope.() -> Unit) {
    Surface(Modifier.fillMaxSize()) {
        Column(
            Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            content = content,
        )
    }
}

/**
 * No one is signed in: the intro slides until they have been seen once, then the landing panel
 * with its sign-in and registration forms.
 */
@Composable
fun SignInScreen(viewModel: OnboardingViewModel? = null) {
    // A view model passed in is used as given; otherwise hiltViewModel supplies one.
    val onboarding = viewModel ?: hiltViewModel()
    val completed by onboarding.state.collectAsState()
    // The early return means the login view model is only requested once the collected flag turns
    // true and recomposition passes this branch.
    if (!completed) {
        OnboardingScreen(onDone = onboarding::completeOnboarding)
        return
    }
    val login: LoginViewModel = hiltViewModel()
    val state by login.state.collectAsState()
    Column(Modifier.fillMaxSize()) {
        // weight(1f) gives the auth route all the height the bottom panel leaves over.
        Box(Modifier.weight(1f)) { OnboardingScreens.authRoute(login) }
        // The panel appears only when showLanding is false, that is, when one of the forms is
        // open.
        if (!state.showLanding) {
            Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp, vertical = 12.dp)) {
                // An error banner appears only when bannerError is not null.
                state.bannerError?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
                }
                // The button is disabled while canSubmit is false. Its label follows the mode: the
                // sign-in content for SignIn, and SIGN UP for any other mode.
                Button(onClick = login::submit, enabled = state.canSubmit, modifier = Modifier.fillMaxWidth().height(56.dp)) {
                    if (state.mode == AuthMode.SignIn) SignInButtonContent.SIGN_IN.Content(this) else Text("SIGN UP")
                }
                // Back is disabled while isLoading is true.
                TextButton(onClick = login::showLanding, enabled = !state.isLoading) { Text("Back") }
            }
        }
    }
}
