package app.ui2

import java.math.BigDecimal

/** The quantity and money formats of [SqlHelpers] under the name the receipt's share text uses. */
object MoneyFormat {
    /** A quantity without trailing zeros, e.g. 2.500 as "2.5". */
    fun formatQuantity(quantity: BigDecimal?): String = SqlHelpers.formatQuantity(quantity)

    /** An amount after its currency symbol, e.g. "$1,234.57". */
    fun formatAmount(symbol: String, value: BigDecimal?): String = SqlHelpers.formatMoney(symbol, value)
}
