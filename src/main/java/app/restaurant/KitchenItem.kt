/*
 * Decimal quantity, name and nullable note, listed in KitchenTicket items.
 */
package app.restaurant

import java.math.BigDecimal

data class KitchenItem(val qty: BigDecimal, val name: String, val note: String?)
