/*
 * One per-tax total of a shift report; both fields decode through serializers imported from
 * app.network under local aliases.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import app.network.LenientDoubleSerializer as DoubleFieldSerializer
import app.network.LenientLongSerializer as LongFieldSerializer

/**
 * Absent keys fall back to 0.
 */
@Serializable
data class ShiftReportTaxRow(
    @Serializable(with = LongFieldSerializer::class)
    @SerialName("tax_id") val taxId: Long = 0L,
    @Serializable(with = DoubleFieldSerializer::class)
    @SerialName("tax_amount") val taxAmount: Double = 0.0,
)
