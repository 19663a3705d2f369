/*
 * Models a report response as decoded by kotlinx.serialization, keeping each section as raw JSON
 * for callers to interpret.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Every field has a default, so missing keys still decode: success becomes true, lists empty,
 * other sections null.
 */
@Serializable
data class ReportEnvelopeDto(
    val success: Boolean = true,
    val report: String? = null,
    val filters: JsonElement? = null,
    val summary: JsonElement? = null,
    val charts: JsonElement? = null,
    val rows: List<JsonElement> = emptyList(),
    val totals: JsonElement? = null,
    /** The income summary's payment-method and tax breakdowns. */
    val breakdown: JsonElement? = null,
    val comparison: JsonElement? = null,
    val warnings: List<JsonElement> = emptyList(),
    val pagination: JsonElement? = null,
    val metadata: JsonElement? = null,
)
