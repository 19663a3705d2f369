/*
 * Holds one sale's detail as decoded from JSON by kotlinx.serialization, with absent optional
 * fields defaulting to null, zero or false. The fiscal block stays untyped, and the getters pull
 * single string values out of it only when it is a JSON object.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class SaleDetailDto(
    @SerialName("id") val id: Long,
    @SerialName("server_id") val serverId: Long? = null,
    val receipt: String? = null,
    @SerialName("transaction_date") val transactionDate: String? = null,
    val type: String? = null,
    val customer: String? = null,
    val total: Double = 0.0,
    val method: String? = null,
    val items: List<JsonElement> = emptyList(),
    val fiscal: JsonElement? = null,
    @SerialName("is_fiscal") val isFiscal: Boolean = false,
    @SerialName("fiscal_receipt_no") val fiscalReceiptNo: String? = null,
    @SerialName("fiscal_status") val fiscalStatus: String? = null,
    @SerialName("payment_status") val paymentStatus: String? = null,
    @SerialName("total_paid") val totalPaid: Double = 0.0,
    @SerialName("reprint_url") val reprintUrl: String? = null,
    @SerialName("cashier_name") val cashierName: String? = null,
    @SerialName("already_credited") val alreadyCredited: Boolean = false,
) {
    /**
     * Null when fiscal is absent, JSON null, an array or a primitive, so every getter below then
     * returns null.
     */
    val fiscalObject: JsonObject?
        get() = fiscal as? JsonObject

    /**
     * Numbers and booleans come back as their text, so 123 gives "123"; JSON null, objects and
     * arrays give null.
     */
    private fun primitiveContent(element: JsonElement): String? =
        (element as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

    fun getVerificationCode(): String? {
        val f = fiscalObject ?: return null
        // A missing key and a null or non-primitive value both give null.
        return f["verification_code"]?.let { primitiveContent(it) }
    }

    // Falls back to "serial_no" when "device_serial_no" is missing or has no string value.
    fun getDeviceSerialNo(): String? {
        val f = fiscalObject
        f?.get("device_serial_no")?.let { el -> primitiveContent(el)?.let { return it } }
        // Returns here even when the value is null, so nothing further is tried.
        f?.get("serial_no")?.let { el -> return primitiveContent(el) }
        return null
    }

    // Falls back to "qr_code" when "qr_payload" is missing or has no string value.
    fun getQrPayload(): String? {
        val f = fiscalObject
        f?.get("qr_payload")?.let { el -> primitiveContent(el)?.let { return it } }
        f?.get("qr_code")?.let { el -> return primitiveContent(el) }
        return null
    }
}
