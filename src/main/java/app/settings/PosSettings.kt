package app.settings

data class PosSettings(
    val homeScreenLayout: ViewMode,
    val darkMode: Boolean,
    val customerReadViaNfc: Boolean,
    val showReceiptSummaryPage: Boolean,
    val useCameraToScanBarcode: Boolean,
    val dualDisplay: Boolean,
    val printPreBill: Boolean,
    val orderNotificationSound: String,
    val terminalType: StatusText,
    val drawerReasons: List<String>,
    val requirePinOnStart: Boolean,
    val hasCompletedOnboarding: Boolean,
    val openShiftId: Long?,
    val openShiftNumber: Long?,
    val openShiftOpenedBy: String?,
    val openShiftOpenedAt: String?,
    val openShiftOpeningAmount: String?,
    val openShiftClientUuid: String?,
    /** How the cart shows prices: "inclusive" (with tax, as the catalogue holds them) unless set. */
    val priceDisplay: String = "inclusive",
) {
    /**
     * A shift counts as open once the client uuid is stored, before any server id has been
     * confirmed.
     */
    val hasOpenShift: Boolean get() = openShiftId != null || openShiftClientUuid != null

    /** The client uuid of a shift opened offline, the code a sale names it by until it has a server id. */
    val openShiftCode: String? get() = openShiftClientUuid

    /** The pay in / pay out reasons, under the name the cash management screen reads. */
    val reasons: List<String> get() = drawerReasons
}
