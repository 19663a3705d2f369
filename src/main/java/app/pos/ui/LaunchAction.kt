/*
 * Each invocation launches a new coroutine in the given scope, running the block that p_2 builds
 * from the repository, pricer and store.
 */
package app.pos.ui

import androidx.compose.runtime.MutableState
import androidx.room.p_2
import app.db.HeldSaleEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.functions.Function0

class LaunchAction(
    private val scope: CoroutineScope,
    private val repository: InventoryLine,
    private val pricer: HeldSaleEntity,
    private val store: MutableState<Any>,
) : Function0<Unit> {
    override fun invoke() {
        scope.launch(block = p_2(repository, pricer, store, null, 16))
    }
}
