package app.coroutine

import app.model.SaleHistoryDetail
import app.network.ApiErrorMapper

/**
 * Emails the receipt of [sale] (server id [saleId], else the sale's own) to [contact], or to the
 * address given before. A sale not yet on the server cannot be emailed; the answer shows as the
 * action message.
 */
internal suspend fun ReceiptViewModel.prepareAndCompleteSale(sale: SaleHistoryDetail, contact: String?, saleId: Long?) {
    val address = (contact ?: pendingContact)?.trim().orEmpty()
    val id = saleId ?: sale.id
    val (isError, message) = when {
        address.isEmpty() -> true to "Enter an email address."
        id <= 0 -> true to "This sale is still syncing. Email the receipt once it has synced."
        else -> try {
            val response = api.emailSale(id, mapOf("email" to address))
            if (response.isSuccessful) false to "Receipt sent to $address." else true to ApiErrorMapper.fromResponse(response).message
        } catch (e: Exception) {
            true to ApiErrorMapper.fromThrowable(e).message
        }
    }
    mutableState.value = mutableState.value.copy(busy = false, actionMessage = message, actionIsError = isError, emailPrompt = isError && address.isEmpty())
}
