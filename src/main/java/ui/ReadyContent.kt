package ui

import accessblock.ReadyState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.rememberNavController
import app.pos.ui.ContentLambda
import app.pos.ui.PosViewModel
import app.sync.StateHolder

/**
 * The till, once the gate is open: the POS navigation host, under the warning of a limited licence
 * when there is one. [lastReceipt] is what the receipt route shows.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReadyContent(state: ReadyState, lastReceipt: StateHolder, viewModel: PosViewModel? = null) {
    val pos = viewModel ?: hiltViewModel()
    val navController = rememberNavController()
    val scope = rememberCoroutineScope()
    val sheetState = rememberModalBottomSheetState()
    val catalogItems = pos.catalogItems.collectAsState() as MutableState<*>
    val context = LocalContext.current
    Column(Modifier.fillMaxSize()) {
        state.warning?.let {
            Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(it.headline, style = MaterialTheme.typography.titleSmall)
                Text(it.explanation, style = MaterialTheme.typography.bodySmall)
            }
        }
        ContentLambda(navController, scope, sheetState, pos.permissions, lastReceipt, catalogItems, context, 0)()
    }
}

/** The till on a compact screen. */
@Composable
fun CompactReadyContent(state: ReadyState, lastReceipt: StateHolder, compactMode: Boolean, viewModel: PosViewModel? = null) {
    ReadyContent(state, lastReceipt, viewModel)
}
