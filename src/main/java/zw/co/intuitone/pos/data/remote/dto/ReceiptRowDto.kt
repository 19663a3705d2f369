/*
 * Describes one receipt row from a remote receipts search, decoded with kotlinx.serialization and
 * carried in the data list of ReceiptsSearchDto.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Only id is required; every other field has a default, so a missing key decodes to null or false.
 * SerialName maps JSON keys to Kotlin names, e.g. "total" to finalTotal, which stays a raw
 * JsonElement so any JSON value type decodes.
 */
@Serializable
data class ReceiptRowDto(
    val id: Long,
    @SerialName("invoice_no") val invoiceNo: String? = null,
    @SerialName("fiscal_receipt_no") val fiscalReceiptNo: String? = null,
    @SerialName("is_fiscal") val isFiscal: Boolean = false,
    @SerialName("reprint_url") val reprintUrl: String? = null,
    @SerialName("date") val transactionDate: String? = null,
    val type: String? = null,
    @SerialName("customer") val customerName: String? = null,
    @SerialName("cashier") val cashierName: String? = null,
    @SerialName("payment_method") val paymentMethod: String? = null,
    @SerialName("total") val finalTotal: JsonElement? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    @SerialName("fiscal_status") val fiscalStatus: String? = null,
    @SerialName("already_credited") val alreadyCredited: Boolean = false,
    @SerialName("client_uuid") val clientUuid: String? = null,
)
