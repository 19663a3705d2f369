package app.auth

import androidx.compose.runtime.Composable

/** Composable bodies that AccountSetupContent hands to its slots. */
internal object AccountSetupLambdas {
    /** The loading surface holds nothing of its own: it is the small rounded white surface alone. */
    val surfaceContent: @Composable () -> Unit = {}
}
