package app.checkout2

import app.db.PaymentMethodCacheEntity
import sync.SyncCoordinator

// The checkout view model and its state under the names its actions and coroutines use.

typealias AmountState = CheckoutUiState
typealias CheckoutManager = CheckoutViewModel
typealias CheckoutState = CheckoutViewModel

/** Asks the live sync loop to push the outbox now. */
fun SyncCoordinator.refresh() = requestSync()

/** A payment method's label under the name the payment screens' menus show it by (the debtor screen reads the key by it: app.settlement). */
val PaymentMethodCacheEntity.name: String get() = label
