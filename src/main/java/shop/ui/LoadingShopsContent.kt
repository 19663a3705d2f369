package shop.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import layout.CardScope

/**
 * The card content that shows "Loading shops and terminals...": [LoadingScreen] as the compiled
 * lambda (scope, composer, changed) that ComposableHolder wraps, under the name Java reads it by.
 */
object LoadingScreen : (CardScope, Composer, Int) -> Unit {
    override fun invoke(scope: CardScope, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = { scope.LoadingScreen() }
        @Suppress("UNCHECKED_CAST")
        (body as Function2<Composer, Int, Unit>)(composer, changed)
    }
}
