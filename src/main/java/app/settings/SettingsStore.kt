/*
 * SettingsStore keeps the POS settings in a private SharedPreferences file and mirrors them in a
 * StateFlow that screens observe through stateCopy. Each write edits prefs, then rebuilds the
 * whole PosSettings with readSettings and assigns it to state, so observers always see the stored
 * values. readSettings swaps missing or unparsable entries for defaults. A shift opened offline is
 * held by its client uuid until confirmOpenShift attaches the server id.
 */
package app.settings

import android.content.Context
import androidx.core.content.edit
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class SettingsStore(context: Context) {
    internal val prefs = context.getSharedPreferences("intuitone_settings", Context.MODE_PRIVATE)
    /**
     * This runs readSettings at construction, so prefs must be declared above it, because property
     * initialisers run in order.
     */
    internal val state = MutableStateFlow(readSettings())
    val stateCopy: StateFlow<PosSettings> = state
    val settings: PosSettings get() = state.value

    fun readSettings(): PosSettings {
        // An unknown stored name makes valueOf throw, and runCatching turns that into GRID instead
        // of a crash.
        val layout = prefs.getString("home_screen_layout", null)?.let { runCatching { ViewMode.valueOf(it) }.getOrNull() } ?: ViewMode.GRID
        val drawerReasonsStored = prefs.getStringSet("drawer_reasons", null)
        // Default reasons keep their order; custom ones follow, sorted.
        val drawerReasons = if (drawerReasonsStored != null) {
            // If the defaults are A and B and the stored set is {Z, B, C}, this gives [B, C, Z]: B
            // keeps its default place, and the dropped default A stays out.
            DrawerReasonDefaults.defaults.filter { it in drawerReasonsStored } +
                drawerReasonsStored.filter { it !in DrawerReasonDefaults.defaults }.sorted()
        } else DrawerReasonDefaults.defaults
        return PosSettings(
            homeScreenLayout = layout,
            darkMode = prefs.getBoolean("dark_mode", false),
            customerReadViaNfc = prefs.getBoolean("customer_read_via_nfc", false),
            showReceiptSummaryPage = prefs.getBoolean("show_receipt_summary_page", true),
            useCameraToScanBarcode = prefs.getBoolean("use_camera_to_scan_barcode", false),
            dualDisplay = prefs.getBoolean("dual_display", false),
            printPreBill = prefs.getBoolean("print_pre_bill", false),
            orderNotificationSound = prefs.getString("order_notification_sound", null) ?: "None",
            terminalType = prefs.getString("terminal_type", null)?.let { runCatching { StatusText.valueOf(it) }.getOrNull() } ?: StatusText.PHONE_TAB,
            drawerReasons = drawerReasons,
            requirePinOnStart = prefs.getBoolean("require_pin_on_start", true),
            hasCompletedOnboarding = prefs.getBoolean("has_completed_onboarding", false),
            openShiftId = prefs.getLong("open_shift_id", 0L).takeIf { it > 0 },
            openShiftNumber = prefs.getLong("open_shift_number", 0L).takeIf { it > 0 },
            openShiftOpenedBy = prefs.getString("open_shift_opened_by", null),
            openShiftOpenedAt = prefs.getString("open_shift_opened_at", null),
            openShiftOpeningAmount = prefs.getString("open_shift_opening_amount", null),
            openShiftClientUuid = prefs.getString("open_shift_client_uuid", null),
            priceDisplay = prefs.getString("price_display", null) ?: "inclusive",
        )
    }

    /** Stores the POS home layout chosen under Software customisation. */
    fun setHomeScreenLayout(layout: ViewMode) {
        prefs.edit { putString("home_screen_layout", layout.name) }
        state.value = readSettings()
    }

    fun addDrawerReason(reason: String) {
        val trimmed = reason.trim()
        // The duplicate check ignores case, so "float" is rejected when "Float" already exists.
        if (trimmed.isBlank() || settings.drawerReasons.any { it.equals(trimmed, ignoreCase = true) }) return
        // A string set keeps no order, so readSettings rebuilds the order on the next read.
        prefs.edit { putStringSet("drawer_reasons", (settings.drawerReasons + trimmed).toSet()) }
        state.value = readSettings()
    }

    fun saveOpenShift(openShiftId: Long?, openShiftNumber: Long?, openedBy: String?, openedAt: String?, openingAmount: String) {
        prefs.edit {
            if (openShiftId != null) putLong("open_shift_id", openShiftId) else remove("open_shift_id")
            if (openShiftNumber != null) putLong("open_shift_number", openShiftNumber) else remove("open_shift_number")
            if (openedBy != null) putString("open_shift_opened_by", openedBy) else remove("open_shift_opened_by")
            if (openedAt != null) putString("open_shift_opened_at", openedAt) else remove("open_shift_opened_at")
            // The opening amount is always written, and the client uuid is left untouched.
            putString("open_shift_opening_amount", openingAmount)
        }
        state.value = readSettings()
    }

    /** A shift opened while offline: known by its [clientUuid] until the server confirms it. */
    @Synchronized
    fun saveOfflineShift(clientUuid: String, openedBy: String?, openedAt: String, openingAmount: String) {
        // Removing the server id and number leaves the shift known only by its uuid. commit writes
        // synchronously and reports whether the write succeeded.
        val written = prefs.edit().remove("open_shift_id").remove("open_shift_number")
            .putString("open_shift_client_uuid", clientUuid).putString("open_shift_opened_at", openedAt)
            .putString("open_shift_opening_amount", openingAmount)
            .apply { if (openedBy != null) putString("open_shift_opened_by", openedBy) else remove("open_shift_opened_by") }
            .commit()
        // state is updated only after a successful write.
        if (!written) throw IllegalStateException("The shift could not be recorded on this terminal.")
        state.value = readSettings()
    }

    @Synchronized
    fun confirmOpenShift(shiftId: Long, clientUuid: String) {
        // This confirmation is ignored if another shift has replaced or cleared this one.
        if (prefs.getString("open_shift_client_uuid", null) != clientUuid) return
        // An id that is already stored is never overwritten.
        if (prefs.getLong("open_shift_id", 0L) > 0) return
        // The server id also serves as the shift number.
        prefs.edit(commit = true) { putLong("open_shift_id", shiftId); putLong("open_shift_number", shiftId) }
        state.value = readSettings()
    }

    fun clearOpenShift() {
        // This also removes the shift_close keys, so no close data outlives the shift.
        prefs.edit { remove("open_shift_id"); remove("open_shift_number"); remove("open_shift_opened_by"); remove("open_shift_opened_at"); remove("open_shift_opening_amount"); remove("shift_close_register_id"); remove("shift_close_uuid"); remove("open_shift_client_uuid") }
        state.value = readSettings()
    }

}
