package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The template id goes under the snake_case key variation_template_id. Its values are the child
 * serializer PosSerializerProvider case 3 gives.
 */
@Serializable
data class PosVariationAttributeWriteDto(
    val name: String? = null,
    @SerialName("variation_template_id") val variationTemplateId: Long? = null,
    val variations: List<PosVariationValueWriteDto> = emptyList(),
)
