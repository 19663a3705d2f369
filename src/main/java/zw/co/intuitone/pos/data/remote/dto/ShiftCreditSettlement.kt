/*
 * Carries a settlement amount and count, each read through a lenient serializer and set to zero
 * when its key is missing.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import app.network.LenientDoubleSerializer
import app.network.LenientIntSerializer

@Serializable
data class ShiftCreditSettlement(
    @Serializable(with = LenientDoubleSerializer::class)
    val amount: Double = 0.0,

    @Serializable(with = LenientIntSerializer::class)
    val count: Int = 0,
)
