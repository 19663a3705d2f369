/*
 * Decodes the answer to a fiscal retry, and the receipt_no key lands in invoiceNo. The nested
 * fiscal value is kept as raw JSON, which callers unwrap with getFiscalObject and read through the
 * primitiveContent helpers.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

@Serializable
data class FiscalRetryResponseDto(
    val success: Boolean = false,
    val retryable: Boolean = false,
    val message: String? = null,
    @SerialName("fiscal_status")
    val fiscalStatus: String? = null,
    @SerialName("fiscal_error")
    val fiscalError: String? = null,
    @SerialName("receipt_no")
    val invoiceNo: String? = null,
    @SerialName("fiscal")
    val fiscal: kotlinx.serialization.json.JsonElement? = null
) {
    /**
     * The safe cast gives null when fiscal is an array, a primitive, JsonNull or absent.
     */
    fun getFiscalObject(): JsonObject? {
        return fiscal as? JsonObject
    }

    companion object {
        /**
         * JsonNull is itself a JsonPrimitive whose content is "null", so it is filtered out first.
         * JsonPrimitive(42) gives "42", and an object gives null.
         */
        fun JsonElement.primitiveContent(): String? =
            (this as? JsonPrimitive)?.takeUnless { it is JsonNull }?.content

        /** The same, called with the element as its argument. */
        @JvmName("primitiveContentOf")
        fun primitiveContent(element: JsonElement): String? = element.primitiveContent()
    }
}
