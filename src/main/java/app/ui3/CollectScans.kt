package app.ui3

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.flow.Flow

/** Hands each code of [scans] (the keyboard-wedge scanner's) to [onScan] while this screen is shown. */
@Composable
fun <T> CollectScans(scans: Flow<T>, onScan: (T) -> Unit) {
    val current by rememberUpdatedState(onScan)
    LaunchedEffect(scans) {
        scans.collect { current(it) }
    }
}
