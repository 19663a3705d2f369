package pos.render

import app.receipt.ReceiptModel
import app.restaurant.KitchenTicket

// The print envelopes under the call shapes the checkout and the reprint use.

/** The receipt envelope of [receipt] for a [paperWidthMm] printer ([encodeReceipt]). */
fun ReceiptRenderer.renderRecord(receipt: ReceiptModel, paperWidthMm: String, autoCut: Boolean): String =
    encodeReceipt(receipt, paperWidthMm, cut = autoCut)

/** The kitchen envelope of [ticket] ([renderKitchenTicket] with the printer profile's names). */
fun ReceiptRenderer.renderKitchenTicket(ticket: KitchenTicket, shopName: String?, cashier: String?, paperWidthMm: String, autoCut: Boolean): String =
    renderKitchenTicket(ticket, shopName, cashier, paperWidthMm, autoCut)

/** [ReceiptRenderer.encodeReceipt] of [jsEngine], reached through the class. */
fun ReceiptRenderer.Companion.encodeReceipt(jsEngine: ReceiptRenderer, model: ReceiptModel, paperWidthMm: String, autoCutEnabled: Boolean): String =
    jsEngine.encodeReceipt(model, paperWidthMm, cut = autoCutEnabled)
