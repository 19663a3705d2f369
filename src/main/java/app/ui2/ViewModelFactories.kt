/*
 * Builds a Hilt view-model factory for a composable by finding the hosting activity behind the
 * current context.
 */
package app.ui2

import android.content.ContextWrapper
import androidx.activity.ComponentActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory

@Composable
internal fun createHiltViewModelFactory(
    owner: ViewModelStoreOwner
): androidx.lifecycle.ViewModelProvider.Factory? {
    // Owners without a default factory get null, since that factory is what the Hilt one wraps.
    if (owner !is HasDefaultViewModelProviderFactory) return null
    var context = LocalContext.current
    val delegateFactory = owner.defaultViewModelProviderFactory
    // Unwrap the context until the hosting activity is found.
    while (true) {
        // The wrapper chain ended at a non-wrapper context without reaching a ComponentActivity,
        // so it fails here.
        if (context !is ContextWrapper) {
            throw IllegalStateException(
                "Expected an activity context for creating a HiltViewModelFactory but instead found: $context"
            )
        }
        if (context is ComponentActivity) {
            return HiltViewModelFactory.createInternal(context, delegateFactory)
        }
        context = context.baseContext
    }
}
