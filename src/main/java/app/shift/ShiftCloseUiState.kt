package app.shift

/**
 * The shift-end dialog's state, held in a MutableState by the shift screen: the end button sets a
 * fresh one to open the dialog, and its confirm handlers set null to close it.
 */
class ShiftCloseUiState
