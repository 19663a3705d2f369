/*
 * Models the shift report JSON, mapping its snake_case keys onto properties through SerialName and
 * nesting separate types for the drawer, sales, tax rows, drawer events and per-user sales. The
 * two map properties are handled by the custom serializers named on them instead of the default
 * map handling.
 */
package zw.co.intuitone.pos.data.remote.dto

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * Every property has a default, so JSON missing any key still decodes, giving null for scalars and
 * an empty list or map for collections.
 */
@Serializable
data class ShiftReportBody(
    @SerialName("shift_id")
    val shiftId: Long? = null,
    val terminal: String? = null,
    @SerialName("opened_at")
    val openedAt: String? = null,
    @SerialName("closed_at")
    val closedAt: String? = null,
    @SerialName("user_name")
    val userName: String? = null,
    val location: String? = null,
    @SerialName("cash_drawer")
    val cashDrawer: ShiftReportDrawer? = null,
    @SerialName("sales_summary")
    val salesSummary: ShiftReportSales? = null,
    @SerialName("terminal_uuid")
    val terminalUuid: String? = null,
    @SerialName("payment_type_wise")
    @Serializable(with = StringMapSerializer::class)
    val paymentTypeWise: Map<String, String> = emptyMap(),
    @SerialName("tax_summary")
    val taxSummary: List<ShiftReportTaxRow> = emptyList(),
    @SerialName("credit_settlements")
    @Serializable(with = ShiftCreditSettlementMapSerializer::class)
    val creditSettlements: Map<String, ShiftCreditSettlement> = emptyMap(),
    @SerialName("drawer_events")
    val drawerEvents: List<ShiftReportDrawerEvent> = emptyList(),
    @SerialName("sales_by_user")
    val salesByUser: List<ShiftReportUserRow> = emptyList(),
)
