/*
 * Activity that hosts the Compose UI with strings supplied through LocalStrings. Every key event
 * goes first to the injected parser, which can consume it before normal dispatch.
 */
package zw.co.intuitone.pos

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.CompositionLocalProvider
import dagger.hilt.android.AndroidEntryPoint
import printer.StatusParser
import javax.inject.Inject

@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject
    lateinit var barcodeScanner: StatusParser

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        setContent {
            CompositionLocalProvider(
                LocalStrings provides provideStrings()
            ) {
                SharedLayout()
            }
        }
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Short-circuits: when feed returns true, super is skipped and the event never reaches the
        // focused views.
        return barcodeScanner.feed(event) || super.dispatchKeyEvent(event)
    }
}
