/*
 * Holds a method reference to BigDecimal.add as a two-argument function.
 */
package app.sync

import java.math.BigDecimal

object BigDecimalAddRef {
    val addRef: (BigDecimal, BigDecimal) -> BigDecimal = BigDecimal::add
}
