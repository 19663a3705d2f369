/*
 * Suspending wrapper that passes the tab and delay to the owner's startTransfer.
 */
package app.inventory

import app.model.DocumentType

suspend fun collectTabJob(owner: PaymentViewModel, tab: DocumentType, delayMillis: Long) {
    owner.startTransfer(tab, delayMillis)
}
