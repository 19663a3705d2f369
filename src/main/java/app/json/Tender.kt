/*
 * Describes one payment applied to a bill, with optional gateway references and alternate-currency
 * details, and derives its change from tendered minus amount.
 */
package app.json

import java.math.BigDecimal
import java.math.RoundingMode

data class Tender(
    val kind: PaymentType,
    val methodKey: String,
    val amount: BigDecimal,
    val tendered: BigDecimal = amount,     // defaults to amount
    val gatewayRef: String? = null,
    val gatewayReference: String? = null,
    val altCurrencyCode: String? = null,
    val altCurrencyAmount: BigDecimal? = null,
    val exchangeRate: BigDecimal? = null
) {
    /**
     * This is never negative: tendered 20 against an amount of 13.50 gives 6.50, while tendered
     * below amount gives 0.00.
     */
    fun changeDue(): BigDecimal =
        (tendered - amount).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP)

    fun hasAltCurrency(): Boolean = altCurrencyCode != null && altCurrencyAmount != null

    /** The tender's kind under the name the checkout state reads. */
    val type: PaymentType get() = kind
}
