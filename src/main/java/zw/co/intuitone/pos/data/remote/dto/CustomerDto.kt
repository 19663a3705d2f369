/*
 * Holds one customer record decoded from JSON, mapping snake_case keys to properties; every field
 * except id has a default, so absent keys decode to empty, null or false.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Credit amounts stay as strings, and the contact_id key fills contactCode.
 */
@Serializable
data class CustomerDto(
    @SerialName("id") val id: Long,
    @SerialName("name") val name: String = "",
    @SerialName("mobile") val mobile: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("contact_id") val contactCode: String? = null,
    @SerialName("is_credit_allowed") val isCreditAllowed: Boolean = false,
    @SerialName("credit_status") val creditStatus: String? = null,
    @SerialName("outstanding") val outstanding: String? = null,
    @SerialName("available_credit") val availableCredit: String? = null,
    @SerialName("credit_limit") val creditLimit: String? = null,
)
