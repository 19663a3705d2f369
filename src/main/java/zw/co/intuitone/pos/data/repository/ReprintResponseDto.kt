/*
 * Describes a reprint reply decoded from JSON, where each absent field takes its default.
 */
package zw.co.intuitone.pos.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An empty JSON object decodes with allowed false and every other field null.
 */
@Serializable
data class ReprintResponseDto(
    val allowed: Boolean = false,
    val code: String? = null,
    val message: String? = null,
    @SerialName("copy_number") val copyNumber: Int? = null,
    val label: String? = null,
)
