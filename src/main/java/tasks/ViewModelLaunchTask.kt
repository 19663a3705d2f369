package tasks

import app.forms.EmptyValue
import app.forms.ErrorState
import app.forms.Idle
import app.network.ApiErrorMapper
import app.settlement.SettlementViewModel
import app.shared.ErrorKind
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.json.Json
import zw.co.intuitone.pos.data.remote.dto.CreditReceiptDto

/**
 * A call a view model launches for one id; [kind] picks it. Kind 1 loads credit customer [id]
 * (limit, outstanding, available credit and open invoices) into the [SettlementViewModel].
 */
class ViewModelLaunchTask(
    private val viewModel: SettlementViewModel,
    private val id: Long,
    private val kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (kind == 1) loadCustomer()
    }

    private suspend fun loadCustomer() {
        val state = viewModel.state
        val error = try {
            val response = viewModel.api.getCreditCustomer(id)
            val body = response.body()
            if (response.isSuccessful && body != null) {
                val receipts = body.receipts.map { json.decodeFromJsonElement(CreditReceiptDto.serializer(), it) }
                state.value = state.value.copy(phase = EmptyValue, customer = body.customer, receipts = receipts)
                return
            }
            ApiErrorMapper.fromResponse(response)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            ApiErrorMapper.fromException(e)
        }
        // NETWORK failures drop back to Idle instead of showing an error screen; every other kind can be retried.
        state.value = state.value.copy(phase = if (error.kind == ErrorKind.NETWORK) Idle else ErrorState(error.message, error.technicalDetail, true))
    }

    private companion object {
        val json = Json { ignoreUnknownKeys = true }
    }
}
