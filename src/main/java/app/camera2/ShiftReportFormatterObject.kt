package app.camera2

/** The top-level report helpers of ShiftReportFormatter.kt under the object name their Kotlin callers use. */
object ShiftReportFormatter {
    fun makeReferenceCode(shiftId: Long, terminal: String?): String? = app.camera2.makeReferenceCode(shiftId, terminal)
}
