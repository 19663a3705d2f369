/*
 * Exposes BigDecimal addition as a reusable two-argument function value.
 */
package app.sync

import java.math.BigDecimal

object BigDecimalAddFunction {
	val ADD: (BigDecimal, BigDecimal) -> BigDecimal = BigDecimal::add
}
