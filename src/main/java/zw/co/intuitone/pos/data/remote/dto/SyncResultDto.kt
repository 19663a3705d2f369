/*
 * Describes one result entry of a sync response as decoded by kotlinx.serialization. Snake_case
 * JSON keys map to properties through @SerialName, and every property has a default, so an entry
 * that lacks a key still decodes, giving null or, for duplicate, false. Nested objects such as
 * stock, fiscal and credit_note stay untyped JsonElement trees for callers to read.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Fields such as status, type and payment_status are kept as raw strings rather than enums, so a
 * value the client does not know still decodes without error.
 */
@Serializable
data class SyncResultDto(
    @SerialName("client_uuid") val clientUuid: String? = null,
    val type: String? = null,
    val status: String? = null,
    val code: String? = null,
    val message: String? = null,
    val error: String? = null,
    @SerialName("server_id") val serverId: Long? = null,
    @SerialName("transaction_id") val transactionId: Long? = null,
    @SerialName("variation_id") val variationId: Long? = null,
    @SerialName("receipt_no") val receiptNo: String? = null,
    @SerialName("invoice_no") val invoiceNo: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    val stock: JsonElement? = null,
    @SerialName("sell_due") val sellDue: Double? = null,
    @SerialName("total_paid") val totalPaid: Double? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    val duplicate: Boolean = false,
    @SerialName("return_reference") val returnReference: String? = null,
    @SerialName("credit_note") val creditNote: JsonElement? = null,
    @SerialName("payment_reversal") val paymentReversal: JsonElement? = null,
    val fiscal: JsonElement? = null,
    @SerialName("fiscal_provider") val fiscalProvider: String? = null,
    @SerialName("fiscal_status") val fiscalStatus: String? = null,
    @SerialName("fiscal_error") val fiscalError: String? = null
) {
    /**
     * Prefers server_id and falls back to transaction_id; for example, serverId = null with
     * transactionId = 42 gives 42, and both null gives null.
     */
    val effectiveId: Long? get() = serverId ?: transactionId
}
