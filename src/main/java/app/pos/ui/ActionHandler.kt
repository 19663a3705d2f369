/*
 * Runs one of several sales-screen actions, chosen by kind, when the object is invoked as a
 * no-argument callback. Every branch first sets showMenu to false. It then either asks the view
 * model to act (reload the cart, clear the selected customer, launch a SalesTask) or rewrites
 * SalesUiState. Each rewrite of uiState uses a read, copy and compareAndSet loop, so a concurrent
 * change to another field is not overwritten.
 */
package app.pos.ui

import holders.StateSetters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ui.HomeScreen
import zw.co.intuitone.pos.core.session.PermissionChecker
import zw.co.intuitone.pos.data.sync.SyncWorker

class ActionHandler(
    private val viewModel: SalesViewModel,
    private val showMenu: w1.z0_2,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                HomeScreen.setBoolean(showMenu, false)
                val permissions = PermissionChecker(viewModel.session)
                val state = viewModel.uiState
                // Clear cart is gated on the access level in the current state. When
                // PermissionChecker refuses, only the message field changes and the cart is left
                // as it is.
                if (!permissions.canClearCart((state.value as SalesUiState).features.accessLevel)) {
                    // Retry until the compare-and-set wins.
                    var current: SalesUiState
                    var updated: SalesUiState
                    do {
                        current = state.value as SalesUiState
                        updated = current.copy(message = "Your role does not include Clear cart. Ask a manager.")
                    } while (!state.compareAndSet(current, updated))
                } else viewModel.cartRepository.reloadCart()
            }
            1 -> {
                HomeScreen.setBoolean(showMenu, false)
                // The sync is only scheduled here. messageDetail is set to "Syncing…" right after,
                // whatever the sync later does.
                SyncWorker.scheduleSyncNow(viewModel.appContext)
                val state = viewModel.uiState
                var current2: SalesUiState
                var updated2: SalesUiState
                do {
                    current2 = state.value as SalesUiState
                    updated2 = current2.copy(messageDetail = "Syncing…")
                } while (!state.compareAndSet(current2, updated2))
            }
            2 -> {
                HomeScreen.setBoolean(showMenu, false)
                @Suppress("UNCHECKED_CAST")
                val task = SalesTask(viewModel, null, 2) as suspend CoroutineScope.() -> Unit
                // SalesTask is cast to a suspend block and launched on the scope returned by
                // t0_2.j for this view model, so invoke returns before the task finishes.
                androidx.lifecycle.t0_2.j(viewModel).launch(block = task)
            }
            3 -> {
                StateSetters.setBoolean(showMenu, false)
                viewModel.selectCustomer(null)
            }
            else -> {
                // Any kind other than 0 to 3 lands here. It writes the menu flag directly, clears
                // the open dialog and sets pendingReload. It then sets shiftOpen and clears any
                // error in one compare-and-set update.
                showMenu.value = false
                viewModel.dialogOpen.value = null
                val flag = viewModel.pendingReload
                flag.value = true
                val state = viewModel.uiState
                var currentOpen: SalesUiState
                var updatedOpen: SalesUiState
                do {
                    currentOpen = state.value as SalesUiState
                    updatedOpen = currentOpen.copy(error = null, shiftOpen = true)
                } while (!state.compareAndSet(currentOpen, updatedOpen))
            }
        }
    }
}
