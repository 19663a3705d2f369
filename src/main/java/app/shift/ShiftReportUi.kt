/*
 * Immutable state for the shift report screen, replaced whole via copy as loading and printing
 * progress.
 */
package app.shift

import app.forms.CreditPhase
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

data class ShiftReportUi(
    val phase: CreditPhase,
    val body: ShiftReportBody?,
    val closed: Boolean,
    val printerName: String?,
    val printStatus: String?,
    val currencySymbol: String,
)
