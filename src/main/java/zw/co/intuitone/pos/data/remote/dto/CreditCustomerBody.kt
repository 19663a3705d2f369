/*
 * Holds one customer's credit standing decoded from snake_case JSON keys. Decoding fails if id or
 * name is absent.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing numeric fields default to zero and isCreditAllowed to false, so a missing credit_limit
 * reads as 0.0, not null.
 */
@Serializable
data class CreditCustomerBody(
    val id: Long,
    val name: String,
    @SerialName("customer_number")
    val customerNumber: String? = null,
    val mobile: String? = null,
    val email: String? = null,
    @SerialName("is_credit_allowed")
    val isCreditAllowed: Boolean = false,
    @SerialName("credit_status")
    val creditStatus: String? = null,
    @SerialName("credit_limit")
    val creditLimit: Double = 0.0,
    val outstanding: Double = 0.0,
    @SerialName("available_credit")
    val availableCredit: Double = 0.0,
    @SerialName("oldest_due_days")
    val oldestDueDays: Int = 0,
)
