/*
 * Response holding a success flag and credit receipts, each defaulting when absent.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CreditDebtorsDto(
    val success: Boolean = true,
    val receipts: List<CreditReceiptDto> = emptyList()
)
