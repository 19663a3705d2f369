/*
 * Holds one split-payment row: an optional method, amount text, a paid flag and a reference.
 */
package app.checkout2

import app.db.PaymentMethodCacheEntity

data class SplitRow(
    val method: PaymentMethodCacheEntity?,
    val amount: String,
    val paid: Boolean,
    val reference: String
)
