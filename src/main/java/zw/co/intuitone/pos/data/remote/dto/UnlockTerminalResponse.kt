/*
 * Models a response body with a success flag, an optional operator and three optional strings.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer as c_2
import app.network.LenientStringNullableSerializer as h
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so absent keys decode to false or null; success is read through
 * c_2 and the three strings through h.
 */
@Serializable
data class UnlockTerminalResponse(
    @Serializable(with = c_2::class) val success: Boolean = false,
    val operator: PosUserDto? = null,
    @Serializable(with = h::class) @SerialName("unlocked_at") val unlockedAt: String? = null,
    @Serializable(with = h::class) val message: String? = null,
    @Serializable(with = h::class) @SerialName("operator_session") val operatorSession: String? = null,
)
