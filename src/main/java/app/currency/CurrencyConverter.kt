package app.currency

/** The business's currencies: the base one and the others it accepts, looked up by code. */
class CurrencyConverter(
    val baseCurrency: Currency,
    val others: List<Currency>,
) {
    /** Every currency, the base one first. */
    val currencies: List<Currency> get() = listOf(baseCurrency) + others

    /** The currency with [code] (case-insensitive), or null when the business has none. */
    fun find(code: String): Currency? = currencies.firstOrNull { it.code.equals(code, ignoreCase = true) }

    fun findCurrency(code: String): Currency? = find(code)
}
