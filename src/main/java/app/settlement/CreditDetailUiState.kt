/*
 * Immutable state for one credit customer's screen: phase, customer, receipts, settling flag, last
 * message, settlement method names and currency symbol.
 */
package app.settlement

import app.forms.CreditPhase
import zw.co.intuitone.pos.data.remote.dto.CreditCustomerBody
import zw.co.intuitone.pos.data.remote.dto.CreditReceiptDto

data class CreditDetailUiState(
    val phase: CreditPhase,
    val customer: CreditCustomerBody?,
    val receipts: List<CreditReceiptDto>,
    @JvmField val settling: Boolean,
    val message: String?,
    val settlementMethods: List<String>,
    val currencySymbol: String,
)
