@file:Suppress("UNCHECKED_CAST")

package app.settlement

import app.db.ConfigCacheEntity
import app.db.PaymentMethodCacheEntity

/** Feeds one catalogue source into the debtor screen's state: kind 0 the settlement methods, any other kind the currency symbol. */
class UiStateCollector(
    private val viewModel: SettlementViewModel,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        val state = viewModel.state
        if (kind == 0) {
            // Only enabled methods are offered, in till order.
            state.value = state.value.copy(settlementMethods = (value as List<PaymentMethodCacheEntity>).filter { it.enabled }.map { it.key })
        } else {
            // A null config or symbol keeps the symbol the state already holds.
            (value as ConfigCacheEntity?)?.currencySymbol?.let { state.value = state.value.copy(currencySymbol = it) }
        }
    }
}
