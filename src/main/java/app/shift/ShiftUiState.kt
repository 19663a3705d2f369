/*
 * State of the shift-close screen: the current shift snapshot, a busy flag, a message, and the
 * report once the shift is closed.
 */
package app.shift

import app.forms.CreditPhase
import app.model.ShiftSnapshot
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

data class ShiftUiState(
    val phase: CreditPhase,
    val shift: ShiftSnapshot?,
    val busy: Boolean,
    val message: String?,
    val closedReport: ShiftReportBody?,
    val currencySymbol: String,
    val canViewShiftReport: Boolean,
)
