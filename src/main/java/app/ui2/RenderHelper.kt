package app.ui2

import accessblock.Blocked
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.hilt.navigation.compose.hiltViewModel
import app.screens.AuthStateContent
import app.terminal.TerminalViewModel

/** The app gate's frame: resolves the gate once and shows what it decides. */
object RenderHelper {
    @JvmStatic
    @Composable
    fun render(viewModel: TerminalViewModel?, modifier: Modifier?) {
        val gate = viewModel ?: hiltViewModel()
        LaunchedEffect(gate) { gate.start() }
        val uiState = gate.appGateFlow.collectAsState()
        // The PIN gate shows while the offline check wants an operator; locking the till counts as syncing.
        val pinRequired = gate.terminalLockFlow.collectAsState()
        val locking = gate.isLockedFlow.collectAsState()
        val canRetry = remember { derivedStateOf { (uiState.value as? Blocked)?.state?.canRetry ?: true } }
        val compactMode = LocalConfiguration.current.screenWidthDp < 600
        val content = remember(gate, compactMode) { AuthStateContent(gate, compactMode, uiState, canRetry, locking, pinRequired) }
        Scaffold(modifier = modifier ?: Modifier, content = content)
    }
}
