/*
 * Holds a shift's cash-drawer amounts as Double values. Five figures default to 0.0 when absent,
 * while actualCash and difference default to null, so a missing count stays distinct from zero.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

@Serializable
data class ShiftReportDrawer(
    @SerialName("starting_cash")
    val startingCash: Double = 0.0,
    @SerialName("cash_sale")
    val cashSale: Double = 0.0,
    @SerialName("cash_refunds")
    val cashRefunds: Double = 0.0,
    @SerialName("cash_expense")
    val cashExpense: Double = 0.0,
    @SerialName("expected_cash")
    val expectedCash: Double = 0.0,
    @SerialName("actual_cash")
    val actualCash: Double? = null,
    val difference: Double? = null,
)
