/*
 * Holds one applied promotion's id, name, discount type and amount as an immutable value.
 */
package cart

import java.math.BigDecimal

data class AppliedPromotion(
  val id: Long,
  val name: String,
  val type: DiscountType,
  val amount: BigDecimal,
)
