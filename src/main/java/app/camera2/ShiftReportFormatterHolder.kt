package app.camera2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import app.runtime.composeIn
import app.shift.ShiftViewModel
import zw.co.intuitone.pos.data.remote.dto.ShiftReportBody

/** The holder form (ShiftReportFormatter.x) its callers use for the functions of ShiftReportFormatter.kt. */
object ShiftReportFormatter {
    fun makeReferenceCode(shiftId: Long, terminal: String?): String? = app.camera2.makeReferenceCode(shiftId, terminal)

    fun buildReportRows(body: ShiftReportBody, currencySymbol: String): List<Pair<String, String?>> =
        app.camera2.buildReportRows(body, currencySymbol)

    /** [app.camera2.ShiftReportScreen] in the compiled shape its restart lambda calls (DispatchingBlock). */
    @JvmStatic
    fun ShiftReportScreen(shiftId: Long, onBack: () -> Unit, viewModel: ShiftViewModel, composer: Composer, changed: Int) {
        composeIn(composer, changed) { app.camera2.ShiftReportScreen(shiftId, onBack, viewModel) }
    }
}
