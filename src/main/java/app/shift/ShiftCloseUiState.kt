package app.shift

/** The shift-end dialog's state: set when the dialog is open, null when it is closed. */
class ShiftCloseUiState
