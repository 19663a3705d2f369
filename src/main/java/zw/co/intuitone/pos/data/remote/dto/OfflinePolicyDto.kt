/*
 * Holds the offline rules sent by the server, with each flag read through a lenient boolean
 * serializer.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientBooleanSerializer as BooleanFieldSerializer

/**
 * A missing flag keeps its default: server authority and periodic validation stay on, and new
 * offline fiscalization stays off.
 */
@Serializable
data class OfflinePolicyDto(
    @SerialName("server_authoritative")
    @Serializable(with = BooleanFieldSerializer::class)
    val serverAuthoritative: Boolean = true,
    @SerialName("requires_periodic_validation")
    @Serializable(with = BooleanFieldSerializer::class)
    val requiresPeriodicValidation: Boolean = true,
    @SerialName("allow_new_fiscalization_offline")
    @Serializable(with = BooleanFieldSerializer::class)
    val allowNewFiscalizationOffline: Boolean = false
)
