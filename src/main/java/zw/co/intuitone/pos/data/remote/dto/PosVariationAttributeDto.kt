/*
 * Holds one variation attribute decoded from JSON; every field has a default, so absent keys leave
 * it null, false or empty.
 */
package zw.co.intuitone.pos.data.remote.dto

import app.network.LenientBooleanSerializer as BooleanFieldSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PosVariationAttributeDto(
    val attribute: String? = null,
    val template: String? = null,
    @Serializable(with = BooleanFieldSerializer::class) val isDummy: Boolean = false,
    val values: List<String> = emptyList()
)
