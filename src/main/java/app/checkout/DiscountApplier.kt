/*
 * Applies a transaction-wide discount to a Cart. The stored amount becomes a TransactionDiscount
 * typed PERCENT when percent is true and FIXED otherwise, and the result of
 * withTransactionDiscount is returned.
 */
package app.checkout

import cart.Cart
import cart.DiscountType
import cart.TransactionDiscount
import java.math.BigDecimal
import kotlin.jvm.functions.Function1

class DiscountApplier(
    val amount: BigDecimal,
    val percent: Boolean,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    override fun invoke(obj: Any?): Any? {
        // Both branches build the same discount, so every caseIndex gives the same result.
        when (caseIndex) {
            0 -> {
                return (obj as Cart).withTransactionDiscount(
                    TransactionDiscount(
                        amount,
                        if (percent) DiscountType.PERCENT else DiscountType.FIXED
                    )
                )
            }
            else -> {
                return (obj as Cart).withTransactionDiscount(
                    TransactionDiscount(
                        amount,
                        if (percent) DiscountType.PERCENT else DiscountType.FIXED
                    )
                )
            }
        }
    }
}
