/*
 * Holds a payable amount and its adjustment as an immutable value.
 */
package app.json

import java.math.BigDecimal

data class CashRoundingResult(val payable: BigDecimal,val adjustment: BigDecimal)
