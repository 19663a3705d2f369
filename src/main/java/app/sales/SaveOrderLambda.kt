/*
 * Builds a customer-order JSON body from the contact, cart, optional delivery date and deposit,
 * then posts it. On success, a cash deposit is also logged as a drawer pay-in, the cart is
 * reloaded, a confirmation message is set and onSuccess runs.
 */
package app.sales

import app.ui2.getString
import app.ui2.putLong
import app.ui2.putString
import cart.Cart
import fc.JsonBodyBuilder
import json.build
import kotlinx.serialization.json.JsonObject
import zw.co.intuitone.pos.data.remote.dto.DrawerTransactionRequest
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.Locale
import java.util.UUID

internal suspend fun CartViewModel.saveOrder(
    contactId: Long,
    cart: Cart,
    deliveryIso: String?,
    depositDecimal: BigDecimal,
    paymentMethod: String,
    onSuccess: () -> Unit,
) {
    val builder = JsonBodyBuilder(0, false)
    builder.putLong("contact_id", contactId)
    // The token comes from the cart's client UUID, so resubmitting the same cart sends the same
    // token.
    builder.putString("submit_token", cart.clientUuidValue)
    builder.put("lines", buildLineItems(cart))
    // A null or blank date leaves required_date out.
    deliveryIso?.takeIf { it.isNotBlank() }?.let { builder.putString("required_date", it) }
    // Deposit fields are sent only for a positive amount.
    if (depositDecimal > BigDecimal.ZERO) {
        builder.putString("advance_amount", depositDecimal.toPlainString())
        builder.putString("advance_method", paymentMethod)
    }
    val body = builder.build()
    // A null result returns here, skipping the drawer entry, reload and onSuccess.
    val order = runWithLoading { api.createOrder(body) } ?: return
    val saved = order["order"] as? JsonObject
    // Falls back to "the order" when the response lacks order or ref_no.
    val ref = saved?.get("ref_no").getString() ?: "the order"
    // A cash deposit is also recorded into the drawer as a customer deposit.
    if (depositDecimal > BigDecimal.ZERO && paymentMethod == "cash") {
        // runCatching swallows drawer failures, so the saved order still completes.
        runCatching {
            api.postDrawerTransaction(
                DrawerTransactionRequest(
                    amount = depositDecimal.toDouble(),
                    movement = "pay_in",
                    reason = "Customer order deposit",
                    note = "Deposit for $ref",
                    clientUuid = UUID.randomUUID().toString(),
                )
            )
        }
    }
    cartRepository.reloadCart()
    // For example, a deposit of 1234.5 gives " with a deposit of 1,234.50."
    val depositSuffix = if (depositDecimal > BigDecimal.ZERO) {
        " with a deposit of ${"%,.2f".format(Locale.US, depositDecimal.setScale(2, RoundingMode.HALF_UP))}."
    } else "."
    errorMessage.value = "Customer order $ref saved$depositSuffix"
    onSuccess()
}
