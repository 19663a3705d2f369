/*
 * Decodes a supplier's id and name from JSON, each through its own custom serializer; a missing
 * name takes its default.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SupplierDto(
    @SerialName("id")
    @Serializable(LenientLongSerializer::class)
    val id: Long,
    @SerialName("name")
    @Serializable(LenientStringSerializer::class)
    val name: String = ""
)
