/*
 * Charges the order's whole balance as one tender. Role and unsent-change checks come first, then
 * a reload, so the amount sent is the refreshed balance. The sale posts on the IO dispatcher.
 * Success and an offline save both reset state, while a refusal only shows its error.
 */
package app.orders.queue

import app.checkout2.postSale
import app.sync.SyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Take payment from the order screen: one sale for the order's full balance.
 */
internal suspend fun OrderViewModel.takePayment(
    method: String,
    tendered: Double,
    tip: Double,
) {
    // With no order there is no payment and no message.
    val full = state.value.order ?: return
    if (!state.value.canPay) {
        showMessage("Your role cannot take payments.")
        return
    }
    if (state.value.pending > 0) {
        repo.fetchTerminalStatus()
        // Refuse to pay while queued changes have not been sent yet.
        if (repo.countPendingSyncs() > 0) {
            showMessage("Changes are still being sent — try again in a moment.")
            return
        }
    }
    // Re-read the order so the balance is current.
    loadOrder()
    // If the order is missing after the reload, the balance counts as zero and the method stops
    // here.
    val now = state.value.order?.balance ?: 0.0
    if (now <= 0.0) {
        showMessage("Nothing to pay.")
        return
    }
    val tenders = listOf(
        buildJsonObject {
            put("payment_uuid", SyncRepository.randomUuid())
            put("method", method)
            put("amount", now)
            // The recorded tender is never below the amount. With a balance of 42.50 and 40
            // tendered, it records 42.50, and the change then shows 0.00.
            put("tendered", maxOf(tendered, now))
            put("tip_amount", tip)
        },
    )
    when (
        val result = withContext(Dispatchers.IO) {
            // Uses the order uuid read before the reload.
            postSale(
                repo = repo,
                orderUuid = full.uuid,
                tenders = tenders,
            )
        }
    ) {
        is app.sync.DoneResult -> {
            val receipt = SyncRepository.jsonString(result.body["receipt_no"])
            showMessage(
                "Paid — receipt ${receipt ?: ""}. Change ${
                    "%.2f".format(maxOf(0.0, tendered - now))
                }.",
            )
            resetState()
        }
        is app.sync.RefusedResult -> showMessage(result.error.message)
        is app.sync.NetworkLostResult -> {
            showMessage("Payment saved on this phone; it completes when CORALPOS confirms it.")
            resetState()
        }
    }
}
