package app.core

import app.db.ConfigCacheEntity
import app.settings.PosSettings
import cart.Cart
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * The compiled build's merged `map` operators over a flow; [case] picks the mapping: 2 the settings' price display, 3 and 5 the
 * business config's currency symbol ("$" without one), 7 whether the cart holds items.
 */
class FlowMapper(private val upstream: Flow<*>, private val case: Int) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream.collect { value -> collector.emit(map(value)) }
    }

    private fun map(value: Any?): Any? = when (case) {
        2 -> (value as PosSettings).priceDisplay
        3, 5 -> (value as ConfigCacheEntity?)?.currencySymbol ?: "$"
        7 -> !(value as Cart).hasNoItems()
        else -> throw IllegalArgumentException("No mapping $case")
    }
}
