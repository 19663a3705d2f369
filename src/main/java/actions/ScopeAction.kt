package actions

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Opens the till's menu sheet ([sheet]) from the POS home; show() suspends, so it runs on [scope]. */
@OptIn(ExperimentalMaterial3Api::class)
class ScopeAction(private val index: Int, private val scope: CoroutineScope, private val sheet: SheetState) : () -> Unit {
    override fun invoke() {
        scope.launch { sheet.show() }
    }
}
