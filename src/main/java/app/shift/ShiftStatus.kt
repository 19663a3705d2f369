package app.shift

/** Where a shift stands; ShiftStatusSwitchMap maps its three constants by position. */
enum class ShiftStatus {
    Open,
    Closing,
    Closed,
}
