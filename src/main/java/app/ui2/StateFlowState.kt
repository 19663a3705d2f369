package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import kotlinx.coroutines.flow.StateFlow

/** The [flow]'s current value as Compose state, recomposing its readers on each emission. */
@Composable
fun <T> collectStateFlowAsState(flow: StateFlow<T>): State<T> = flow.collectAsState()
