/*
 * Two near-identical actions send one customer's settlement through the owner's repository and
 * turn the result into a message: the success value cast to String, or the error's message. Each
 * action then clears settling and reloads, the detail action for that customer and the list action
 * through its argument-free load.
 */
package app.settlement

import app.shared.ApiResult
import java.math.BigDecimal

internal class CreditDetailSettleAction(
    private val owner: SettlementViewModel,
    private val customerId: Long,
    private val amount: BigDecimal,
    private val method: String,
    private val note: String?,
) {
    suspend fun run() {
        val result = owner.repository.settle(customerId, amount, method, note)
        val message = when (result) {
            is ApiResult.Success -> result.value as String
            is ApiResult.Failure -> result.error.message
        }
        // The copy keeps all other fields, so the message shows while the reload runs.
        owner._state.value = owner._state.value.copy(settling = false, message = message)
        // Reload the customer so the new balance and receipts show up.
        owner.load(customerId)
    }
}

internal class CreditCustomersSettleAction(
    private val owner: CreditCustomersViewModel,
    private val customerId: Long,
    private val amount: BigDecimal,
    private val method: String,
    private val note: String?,
) {
    suspend fun run() {
        val result = owner.repository.settle(customerId, amount, method, note)
        val message = when (result) {
            is ApiResult.Success -> result.value as String
            is ApiResult.Failure -> result.error.message
        }
        owner._state.value = owner._state.value.copy(settling = false, message = message)
        owner.load()
    }
}
