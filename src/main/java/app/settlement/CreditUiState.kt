/*
 * An immutable snapshot of the credit screen, replaced by copying with changed fields rather than
 * edited in place.
 */
package app.settlement

import app.forms.CreditPhase
import zw.co.intuitone.pos.data.remote.dto.CreditReceiptDto

data class CreditUiState(
    val phase: CreditPhase,
    val invoices: List<CreditReceiptDto>,
    @JvmField val settling: Boolean,
    val message: String?,
    val settlementMethods: List<String>,
    val currencySymbol: String,
)
