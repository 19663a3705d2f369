/*
 * Writes each emission of two flows into CreditViewModel's uiState by copying the current state.
 * Kind 0 keeps only enabled payment methods and stores their keys. Other kinds copy the config's
 * currency symbol and keep the previous symbol when the config or its symbol is null.
 */
@file:Suppress("UNCHECKED_CAST")

package app.settlement

import kotlin.coroutines.Continuation
import app.db.ConfigCacheEntity
import app.db.PaymentMethodCacheEntity as PaymentMethodEntity

// Kind 0 collects the settlement methods; any other kind collects the configured currency symbol.
class CreditSuspendLambda(
    val viewModel: CreditViewModel,
    completion: Continuation<Any?>?,
    val kind: Int,
) : suspend (Any?) -> Unit {

    /** Each emission is handled as it comes. */
    override suspend fun invoke(result: Any?) {
        when (kind) {
            0 -> {
                val entries = result as List<PaymentMethodEntity>
                val ui = viewModel.uiState
                // Keys keep the emitted order. An empty list, or one with every method disabled,
                // leaves no settlement methods.
                ui.value = ui.value.copy(settlementMethods = entries.filter { it.enabled }.map { it.key })
                return
            }
            else -> {
                val config = result as ConfigCacheEntity?
                val symbol = config?.currencySymbol
                if (symbol != null) {
                    val ui = viewModel.uiState
                    ui.value = ui.value.copy(currencySymbol = symbol)
                }
                return
            }
        }
    }
}
