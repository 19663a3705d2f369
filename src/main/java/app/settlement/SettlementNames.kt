package app.settlement

import app.db.PaymentMethodCacheEntity

// The debtor screen's state and payment methods under the names CreditSettlementCollector reads them by.

/** The view model's state flow, which the collectors write. */
internal val SettlementViewModel._state get() = state

/** A payment method switched off for this till. */
val PaymentMethodCacheEntity.disabled: Boolean get() = !enabled

/** The method's key, under which the settlement is sent and offered. */
val PaymentMethodCacheEntity.name: String get() = key

/** The credit list's view model under the name PaymentSubmitLambda casts it to. */
typealias PaymentViewModel = CreditViewModel

/** The credit list's state flow, under the name PaymentSubmitLambda writes it by. */
val CreditViewModel.state get() = uiState

/** The chosen transport, under the name PosScreenContent's connect step reads it by. */
val app.printer.PrinterSetupUiState.connectionType get() = transport

/** A test print under way, under the name PosScreenContent's test button reads it by. */
val app.printer.PrinterSetupUiState.testing get() = testPrinting

/** The saved printer's name, under the name PosScreenContent's set-up button reads it by. */
val app.printer.PrinterSetupUiState.savedPrinter get() = savedPrinterName
