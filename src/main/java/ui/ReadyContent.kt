package ui

import accessblock.ReadyState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.checkout2.SwitchedAction
import app.pos.ui.ContentLambda
import app.pos.ui.FeatureCheck
import app.pos.ui.PermissionCheck
import app.pos.ui.PosViewModel
import app.sync.StateHolder
import kotlinx.coroutines.CoroutineScope
import p5.k_2
import zw.co.intuitone.pos.core.session.PermissionChecker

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
        CompositionLocalProvider(LocalPosNavController provides navController) {
            ContentLambda(navController, scope, sheetState, pos.permissions, lastReceipt, catalogItems, context, 0)()
        }
    }
    // ScopeAction (the home's Menu) shows the sheet; SwitchedAction 10 hides it.
    if (sheetState.isVisible) MenuSheet(navController, scope, sheetState, pos.permissions)
}

/** The POS's nav controller, for the home's Reports, to which its route content passes no action. */
val LocalPosNavController = staticCompositionLocalOf<NavHostController?> { null }

/**
 * The till's menu: an entry for each top-level route that no other control leads to, shown when
 * the route's own gate (as NavGraphLambda pairs them) passes; an entry hides the sheet and opens it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MenuSheet(navController: NavHostController, scope: CoroutineScope, sheetState: SheetState, permissions: PermissionChecker) {
    val hide = SwitchedAction(10, scope, sheetState)
    ModalBottomSheet(onDismissRequest = { hide() }, sheetState = sheetState) {
        for ((label, route, gate) in listOf(
            Triple("Manage Sales", "sales_menu", PermissionCheck(permissions, 7)),
            Triple("Products", "products_menu", PermissionCheck(permissions, 22)),
            Triple("Inventory", "inventory_menu", FeatureCheck(permissions, 3)),
            Triple("Stock movement", "stock_movement", PermissionCheck(permissions, 12)),
            Triple("Reports", "reports_menu", FeatureCheck(permissions, 8)),
            Triple("Loyalty", "loyalty", PermissionCheck(permissions, 24)),
            Triple("Customer Credit", "credit", PermissionCheck(permissions, 25)),
            Triple("Customer display", "customer_display", PermissionCheck(permissions, 27)),
            Triple("Settings", "settings", PermissionCheck(permissions, 28)),
            Triple("Diagnostics", "diagnostics", FeatureCheck(permissions, 7)),
        )) {
            if (gate() as Boolean) Text(label, Modifier.fillMaxWidth().clickable { hide(); k_2.b(navController, route) }.padding(horizontal = 24.dp, vertical = 14.dp),
                style = MaterialTheme.typography.bodyLarge)
        }
    }
}

/** The till on a compact screen. */
@Composable
fun CompactReadyContent(state: ReadyState, lastReceipt: StateHolder, compactMode: Boolean, viewModel: PosViewModel? = null) {
    ReadyContent(state, lastReceipt, viewModel)
}
