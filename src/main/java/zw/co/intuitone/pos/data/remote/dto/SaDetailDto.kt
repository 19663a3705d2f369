/*
 * Wraps one SaDetailBody under key "sa"; when a field is missing, success decodes as true and sa
 * as null.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class SaDetailDto(val success: Boolean = true, val sa: SaDetailBody? = null)
