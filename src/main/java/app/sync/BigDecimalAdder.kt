/*
 * Provides a BigDecimal addition lambda for use as a fold or reduce step.
 */
package app.sync

import java.math.BigDecimal

val BigDecimalAdder = { acc: BigDecimal, v: BigDecimal -> acc.add(v) }
