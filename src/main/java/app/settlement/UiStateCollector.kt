@file:Suppress("UNCHECKED_CAST")

package app.settlement

import app.db.ConfigCacheEntity
import app.db.PaymentMethodCacheEntity

/** Feeds one catalogue source into the debtor screen's state: kind 0 the settlement methods (CreditSettlementCollector), any other kind the currency symbol (CreditDetailConfigCollector). */
class UiStateCollector(
    private val viewModel: SettlementViewModel,
    private val kind: Int,
) : suspend (Any?) -> Unit {

    override suspend fun invoke(value: Any?) {
        if (kind == 0) {
            CreditSettlementCollector(viewModel, value as List<PaymentMethodCacheEntity>).run()
        } else {
            CreditDetailConfigCollector(viewModel, value as ConfigCacheEntity?).run()
        }
    }
}
