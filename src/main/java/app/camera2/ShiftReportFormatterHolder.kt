package app.camera2

import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

/** The holder form (ShiftReportFormatter.x) its callers use for the functions of ShiftReportFormatter.kt. */
object ShiftReportFormatter {
    fun makeReferenceCode(shiftId: Long, terminal: String?): String? = app.camera2.makeReferenceCode(shiftId, terminal)

    fun buildReportRows(body: ShiftReportBody, currencySymbol: String): List<Pair<String, String?>> =
        app.camera2.buildReportRows(body, currencySymbol)
}
