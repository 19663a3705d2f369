/*
 * Forwards each tender entry to the checkout view model. Card methods become card tenders carrying
 * the gateway reference, and all others become regular tenders.
 */
package app.checkout2

import app.db.PaymentMethodCacheEntity
import java.math.BigDecimal

/** Routes a tender entry to card or regular tender handling. */
class CallbackAdapter(
    private val target: CheckoutViewModel
) : (PaymentMethodCacheEntity, BigDecimal, String?) -> Unit {

    override fun invoke(method: PaymentMethodCacheEntity, amount: BigDecimal, cardRef: String?) {
        target.apply {
            // This is a case-sensitive substring test, so a code such as "giftcard" also counts as
            // card.
            if (method.code.contains("card")) {
                addCardTender(gatewayRef = cardRef, amount = amount)
            } else {
                addTender(method, amount)
            }
        }
    }
}
