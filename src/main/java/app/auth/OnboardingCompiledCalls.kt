package app.auth

import androidx.compose.runtime.Composer
import app.runtime.composeIn

// OnboardingScreens' composables in the compiled form (arguments..., composer, changed) that the
// recompose callbacks of the sign-up form (SettingsWriter) call them in.

/** [OnboardingScreens.authRoute] for [viewModel], run in [composer] with [changed]. */
fun OnboardingScreens.authRoute(viewModel: LoginViewModel, composer: Composer, changed: Int) =
    composeIn(composer, changed) { authRoute(viewModel) }
