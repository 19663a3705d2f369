/*
 * Serializable record of one credit receipt, mapping snake_case JSON keys onto camelCase
 * properties; only transactionId and contactId lack defaults and are required when decoding.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing amounts decode as 0.0, age as 0, and missing text fields as null.
 */
@Serializable
data class CreditReceiptDto(
    @SerialName("transaction_id") val transactionId: Long,
    val receipt: String? = null,
    val date: String? = null,
    @SerialName("due_date") val dueDate: String? = null,
    @SerialName("contact_id") val contactId: Long,
    val customer: String? = null,
    @SerialName("credit_limit") val creditLimit: Double = 0.0,
    val total: Double = 0.0,
    val paid: Double = 0.0,
    val balance: Double = 0.0,
    val status: String? = null,
    val age: Int = 0
)
