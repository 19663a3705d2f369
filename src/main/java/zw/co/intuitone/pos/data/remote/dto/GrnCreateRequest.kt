/*
 * Serializable request body carrying optional supplier and invoice details, payment fields and
 * line items, written under snake_case JSON keys.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * transactionDate, paymentType, payAmount, lines and submitToken have no default, so they must be
 * given; other fields default to null.
 */
@Serializable
data class GrnCreateRequest(
    @SerialName("supplier_id") val supplierId: Long? = null,
    @SerialName("transaction_date") val transactionDate: String,
    @SerialName("supplier_invoice_no") val supplierInvoiceNo: String? = null,
    @SerialName("additional_information") val additionalInformation: String? = null,
    @SerialName("additional_cost") val additionalCost: Double? = null,
    @SerialName("payment_type") val paymentType: String,
    @SerialName("pay_amount") val payAmount: Double,
    @SerialName("pay_paid_on") val payPaidOn: String? = null,
    @SerialName("pay_note") val payNote: String? = null,
    val lines: List<GrnLineRequest>,
    @SerialName("submit_token") val submitToken: String
)
