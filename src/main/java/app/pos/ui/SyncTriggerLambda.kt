/*
 * Applies one of two boolean reactions for a SalesViewModel. Variant 0 mirrors the flag into
 * customersLoading, and any other variant schedules an immediate sync only when the flag is true.
 */
package app.pos.ui

import kotlinx.coroutines.flow.update
import zw.co.intuitone.pos.data.sync.SyncWorker

class SyncTriggerLambda(val variant: Int, val viewModel: SalesViewModel) : suspend (Boolean) -> Unit {
    override suspend operator fun invoke(value: Boolean) {
        when (variant) {
            0 -> { viewModel.uiState.update { it.copy(customersLoading = value) } }
            else -> {
                if (value) {
                    SyncWorker.scheduleSyncNow(viewModel.appContext)
                }
            }
        }
    }
}
