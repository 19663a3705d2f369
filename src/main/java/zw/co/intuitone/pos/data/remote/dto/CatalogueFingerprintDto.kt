/*
 * Carries a count and a sum, defaulting to 0 and "0" when absent.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class CatalogueFingerprintDto(
    val count: Int = 0,
    val sum: String = "0",
)
