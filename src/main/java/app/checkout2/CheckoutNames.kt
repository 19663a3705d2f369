package app.checkout2

import sync.SyncCoordinator

// The checkout view model and its state under the names its actions and coroutines use.

typealias AmountState = CheckoutUiState
typealias CheckoutManager = CheckoutViewModel
typealias CheckoutState = CheckoutViewModel

/** Asks the live sync loop to push the outbox now. */
fun SyncCoordinator.refresh() = requestSync()
