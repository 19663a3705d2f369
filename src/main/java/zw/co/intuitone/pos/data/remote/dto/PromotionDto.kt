/*
 * Holds one promotion as decoded from a remote JSON payload by kotlinx.serialization, mapping
 * snake_case keys such as brand_id and starts_at onto Kotlin properties. All fields except
 * variationIds are decoded through the custom Lenient serializers, while variationIds uses the
 * standard list-of-strings decoding.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientLongSerializer
import app.network.LenientNullableLongSerializer
import app.network.LenientStringNullableSerializer
import app.network.LenientStringSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id lacks a default, so a payload without "id" fails to decode. A missing key for any other
 * field falls back to its default: type "fixed", amount "0" kept as a string, empty variationIds,
 * and null for brand, category and both dates.
 */
@Serializable
data class PromotionDto(
    @Serializable(with = LenientLongSerializer::class) @SerialName("id")          val id: Long,
    @Serializable(with = LenientStringSerializer::class) @SerialName("name")       val name: String = "",
    @Serializable(with = LenientStringSerializer::class) @SerialName("type")       val type: String = "fixed",
    @Serializable(with = LenientStringSerializer::class) @SerialName("amount")     val amount: String = "0",
    @Serializable(with = LenientNullableLongSerializer::class) @SerialName("brand_id")    val brandId: Long? = null,
    @Serializable(with = LenientNullableLongSerializer::class) @SerialName("category_id") val categoryId: Long? = null,
    @SerialName("variation_ids") val variationIds: List<String> = emptyList(),
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("starts_at")   val startsAt: String? = null,
    @Serializable(with = LenientStringNullableSerializer::class) @SerialName("ends_at")     val endsAt: String? = null,
)
