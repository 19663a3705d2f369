/*
 * Holds one point-of-sale user decoded from JSON by kotlinx.serialization, with most fields read
 * through serializers imported from app.network and snake_case keys mapped by SerialName.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer as BooleanFieldSerializer
import app.network.LenientLongSerializer as LongFieldSerializer
import app.network.LenientStringSerializer as NonNullStringFieldSerializer
import app.network.LenientStringNullableSerializer as NullableStringFieldSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so a payload without an id key fails to decode, while any other absent
 * key leaves its field empty, null or false.
 */
@Serializable
data class PosUserDto(
    @SerialName("id") @Serializable(with = LongFieldSerializer::class) val id: Long,
    @Serializable(with = NonNullStringFieldSerializer::class) val name: String = "",
    @Serializable(with = NullableStringFieldSerializer::class) val email: String? = null,
    @Serializable(with = NullableStringFieldSerializer::class) val username: String? = null,
    @Serializable(with = NullableStringFieldSerializer::class) val role: String? = null,
    val permissions: List<String> = emptyList(),
    @SerialName("has_all_capabilities") @Serializable(with = BooleanFieldSerializer::class) val hasAllCapabilities: Boolean = false,
    @SerialName("can_manage_operations") @Serializable(with = BooleanFieldSerializer::class) val canManageOperations: Boolean = false,
) {
    /** The id under the name the session code reads it by. */
    val userId: Long get() = id
}
