package app.currency

import java.math.BigDecimal

/**
 * A currency the business takes: [rate] units of it buy one unit of the primary (base) currency,
 * whose own rate is one.
 */
data class Currency(
    val code: String,
    val symbol: String,
    val rate: BigDecimal,
    val isPrimary: Boolean,
) {
    /** The base currency the totals are kept in. */
    val isBase: Boolean get() = isPrimary

    /** A currency can be tendered only with a positive rate. */
    val active: Boolean get() = rate.signum() > 0

    fun isEnabled(): Boolean = active
}
