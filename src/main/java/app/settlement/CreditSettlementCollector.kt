/*
 * Copies cached data into the detail state: method names with disabled ones filtered out, and the
 * currency symbol only when both config and symbol are non-null.
 */
package app.settlement

import app.db.ConfigCacheEntity
import app.db.PaymentMethodCacheEntity

internal class CreditSettlementCollector(
    private val owner: SettlementViewModel,
    private val methods: List<PaymentMethodCacheEntity>,
) {
    suspend fun run() {
        owner._state.value = owner._state.value.copy(settlementMethods = methods.filter { !it.disabled }.map { it.name })
    }
}

internal class CreditDetailConfigCollector(
    private val owner: SettlementViewModel,
    private val config: ConfigCacheEntity?,
) {
    suspend fun run() {
        config?.currencySymbol?.let { owner._state.value = owner._state.value.copy(currencySymbol = it) }
    }
}
