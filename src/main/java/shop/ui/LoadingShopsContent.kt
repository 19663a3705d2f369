package shop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.runtime.composeIn
import androidx.compose.foundation.layout.ColumnScope

/**
 * The card content that shows "Loading shops and terminals...": [LoadingScreen] as the compiled
 * lambda (scope, composer, changed) that ComposableHolder wraps, under the name Java reads it by.
 */
object LoadingScreen : (ColumnScope, Composer, Int) -> Unit {
    override fun invoke(scope: ColumnScope, composer: Composer, changed: Int) {
        composeIn(composer, changed) { scope.LoadingScreen() }
    }
}
