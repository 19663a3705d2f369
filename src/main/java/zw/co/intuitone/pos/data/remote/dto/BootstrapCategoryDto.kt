package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientIntSerializer
import app.network.LenientLongSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category row. parent_id links a category to its parent category.
 */
@Serializable
data class BootstrapCategoryDto(
    @Serializable(with = LenientLongSerializer::class) val id: Long,
    @Serializable(with = LenientStringSerializer::class) val name: String = "",
    @SerialName("parent_id")
    @Serializable(with = LenientNullableLongSerializer::class) val parentId: Long? = null,
    @SerialName("short_code")
    @Serializable(with = LenientStringNullableSerializer::class) val shortCode: String? = null,
    @SerialName("sort_order")
    @Serializable(with = LenientIntSerializer::class) val sortOrder: Int = 0,
)
