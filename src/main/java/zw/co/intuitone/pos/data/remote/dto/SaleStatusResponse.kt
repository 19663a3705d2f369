/*
 * Holds the server's JSON reply about one sale's status, decoded through kotlinx.serialization,
 * with snake_case JSON keys mapped onto camelCase Kotlin properties by their SerialName
 * annotations.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every property has a default, so a reply that leaves out any key still decodes, with the flags
 * reading false and every other field null; fiscal is kept as a raw JsonElement, so any JSON value
 * there decodes without a fixed schema.
 */
@Serializable
data class SaleStatusResponse(
    val success: Boolean = false,
    val found: Boolean = false,
    val accepted: Boolean = false,
    @SerialName("requires_review") val requiresReview: Boolean = false,
    @SerialName("final_exception") val finalException: Boolean = false,
    @SerialName("server_state") val serverState: String? = null,
    val code: String? = null,
    @SerialName("client_uuid") val clientUuid: String? = null,
    @SerialName("server_id") val serverId: Long? = null,
    @SerialName("transaction_id") val transactionId: Long? = null,
    @SerialName("match_count") val matchCount: Int? = null,
    @SerialName("receipt_no") val receiptNo: String? = null,
    @SerialName("invoice_no") val invoiceNo: String? = null,
    @SerialName("ref_no") val refNo: String? = null,
    val total: Double? = null,
    @SerialName("total_paid") val totalPaid: Double? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    @SerialName("sell_due") val sellDue: Double? = null,
    val type: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    val fiscal: JsonElement? = null,
    @SerialName("fiscal_status") val fiscalStatus: String? = null,
    @SerialName("fiscal_error") val fiscalError: String? = null,
    val message: String? = null,
)
