/*
 * Runs one view-model action per invoke and picks it by variant. Most branches call a method on
 * the target directly. Variants 1 and 5 instead launch load tasks in the view model's scope and
 * return at once. The secondary constructor has no target. It uses variant 6, which ignores the
 * target and takes its selection state from the receiver.
 */
package app.settlement

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.DetailLoadTask
import credit.CreditDetailViewModel
import app.shift.ShiftViewModel
import detail.DetailViewModel
import kotlinx.coroutines.launch
import orders.OrderViewModel
import reports.ReportLoadTask
import reports.ReportViewModel
import selection.SelectionScope
import selection.SelectionState

/** Suspend actions that each run one view-model call for [settlementId], chosen by [variant]. */
class VariantSuspendLambda(
    private val target: ViewModel?,
    private val settlementId: Long,
    private val variant: Int,
) : suspend (Any?) -> Unit {

    /**
     * With a null target, only the else branch can run without a cast failure.
     */
    constructor(settlementId: Long) : this(null, settlementId, 6)

    override suspend fun invoke(receiver: Any?) {
        when (variant) {
            // This sets the phase to LoadingPhase and launches the fetch.
            0 -> (target as SettlementViewModel).requestPayout(settlementId)
            1 -> {
                val viewModel = target as DetailViewModel
                // Loading is started only once per view model
                if (!viewModel.loadStarted) {
                    // The flag is set before the launch, so a second invoke made while the task is
                    // still running starts nothing.
                    viewModel.loadStarted = true
                    viewModel.viewModelScope.launch(block = DetailLoadTask(viewModel, settlementId, 2))
                }
            }
            2 -> (target as ShiftViewModel).closeShift(settlementId)
            3 -> (target as CreditDetailViewModel).selectSale(settlementId)
            4 -> (target as OrderViewModel).load(settlementId)
            5 -> {
                val viewModel = target as ReportViewModel
                // Unlike variant 1, this has no guard, so each invoke starts a fresh load.
                viewModel.viewModelScope.launch(block = ReportLoadTask(viewModel, settlementId, 1))
            }
            else -> {
                // Only this branch reads the receiver, and it must be a SelectionScope.
                val selection = (receiver as SelectionScope).state
                // This selects from the current anchor through settlementId.
                SelectionState.select(selection, selection.anchor, settlementId, 1)
            }
        }
    }
}
