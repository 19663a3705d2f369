package app.settlement

import java.math.BigDecimal
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Records a settlement of [amount] by [method] against customer [customerId]'s credit, oldest
 * invoices first, then clears the busy flag and shows the answer. Kind 0 runs for the debtor
 * screen (SettlementViewModel, which reloads the debtor), any other kind for the credit list
 * (CreditViewModel, which reloads the list); each reloads only after a recorded settlement.
 */
class PaymentRecordTask(
    private val viewModel: Any,
    private val customerId: Long,
    private val amount: BigDecimal,
    private val method: String,
    private val notes: String?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 0) {
            val vm = viewModel as SettlementViewModel
            val result = vm.settlements.settle(UUID.randomUUID().toString(), customerId, amount, method, notes)
            vm.state.value = vm.state.value.copy(settling = false, message = settlementMessage(result))
            if (result is app.shared.Success<*>) vm.loadDebtor(customerId)
        } else {
            val vm = viewModel as CreditViewModel
            val result = vm.settlements.settle(UUID.randomUUID().toString(), customerId, amount, method, notes)
            vm.uiState.value = vm.uiState.value.copy(settling = false, message = settlementMessage(result))
            if (result is app.shared.Success<*>) vm.refresh()
        }
    }
}
