package app.model

import java.math.BigDecimal
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

/**
 * Snapshot of the current shift's figures, together with the raw [report]
 * it was built from.
 */
data class ShiftSnapshot(
    val open: Boolean,
    val id: Long?,
    val shiftNumber: Long?,
    val openedBy: String?,
    val openedAt: String?,
    val openingAmount: BigDecimal,
    val expectedCash: BigDecimal?,
    val cashSale: BigDecimal?,
    val grossSales: BigDecimal?,
    val paidIn: BigDecimal?,
    val paidOut: BigDecimal?,
    val report: ShiftReportBody?,
) {
    /** The opening float, under the name the cash management screen reads. */
    val openingFloat: BigDecimal get() = openingAmount
}
