/*
 * Sales totals of a shift report, decoded from snake_case JSON keys.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keys decode to 0; netSales is read as sent, not computed.
 */
@Serializable
data class ShiftReportSales(
    @SerialName("sales_count") val salesCount: Int = 0,
    @SerialName("refund_count") val refundCount: Int = 0,
    @SerialName("gross_sales") val grossSales: Double = 0.0,
    val refunds: Double = 0.0,
    @SerialName("net_sales") val netSales: Double = 0.0,
)
