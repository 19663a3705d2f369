package app.printer.connect

// The printer set-up screen's state under the name the printer screens' compiled content
// (app.settlement.PosScreenContent) casts it to.

/** The printer set-up state (transport, connecting, test printing) as the connect step reads it. */
typealias PrinterConnectUiState = app.printer.PrinterSetupUiState
