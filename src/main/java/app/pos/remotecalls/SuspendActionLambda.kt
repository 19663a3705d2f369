package app.pos.remotecalls

import app.forms.EmptyState
import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.OfflineState
import app.network.ApiErrorMapper
import app.settlement.CreditViewModel
import app.shared.ErrorKind
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * A remote call a view model launches; [kind] picks it and [target] is the view model it reports to.
 * Kind 3 loads the credit debtors (the open invoices) into the [CreditViewModel].
 */
class SuspendActionLambda(
    private val target: Any,
    completion: Continuation<Any?>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            3 -> loadDebtors(target as CreditViewModel)
        }
    }

    private suspend fun loadDebtors(viewModel: CreditViewModel) {
        val state = viewModel.uiState
        val error = try {
            val response = viewModel.api.getCreditDebtors()
            val body = response.body()
            if (response.isSuccessful && body != null) {
                state.value = state.value.copy(
                    phase = if (body.receipts.isEmpty()) EmptyState("No outstanding customer balances.") else EmptyValue,
                    invoices = body.receipts,
                )
                return
            }
            ApiErrorMapper.fromResponse(response)
        } catch (e: Throwable) {
            ApiErrorMapper.fromException(e)
        }
        // Off the network the screen says so; FORBIDDEN is the one error that retrying can't mend.
        state.value = state.value.copy(
            phase = if (error.kind == ErrorKind.NETWORK) OfflineState
            else ErrorState(error.message, error.technicalDetail, error.kind != ErrorKind.FORBIDDEN),
        )
    }
}
