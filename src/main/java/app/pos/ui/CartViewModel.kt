package app.pos.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.FlowMapper
import app.db.HeldSaleEntity
import cart.Cart
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch
import app.sync.HeldSaleRepository
import tb.b1_2
import tb.j0_2
import tb.o0_2
import tb.r0_2

class CartViewModel(
    val cartRepository: HeldSaleRepository
) : ViewModel() {
    /**
     * Starts as an empty list until the held-sales flow emits, and lives in viewModelScope.
     */
    val items: j0_2 = o0_2.p(
        cartRepository.observeHeldSales(),
        viewModelScope,
        r0_2.a(2),
        emptyList<Any>()
    )
    // Boolean state derived from the repository's cart flow.
    val ready: j0_2 = o0_2.p(FlowMapper(cartRepository.cartFlow, 7), viewModelScope, r0_2.a(2), false)
    val error: b1_2 = o0_2.c(null)

    /**
     * Merges the held bills ticked by client uuid ([selected]) into the first of them in the list, reports
     * the outcome in [error] and then runs [onDone].
     */
    fun mergeHeldBills(selected: Set<String>, onDone: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val bills = (items.value as List<HeldSaleEntity>).filter { it.clientUuid in selected }
        viewModelScope.launch {
            error.value = runCatching {
                cartRepository.mergeHeldSales(bills.first().reference, bills.drop(1).map { it.reference })
                "Merged ${bills.size} bills into ${bills.first().reference}."
            }.getOrElse { it.message ?: "Could not merge these bills." }
            onDone()
        }
    }

    /**
     * Resumes held bill [sale] ([cart] decoded) into the active cart, then runs [onResumed]. With some but not
     * all of its lines picked ([lineIds]), those are split off into a bill of their own and resumed, and the
     * rest stay held under the bill's reference; otherwise the whole bill is resumed.
     */
    fun resume(sale: HeldSaleEntity, lineIds: Set<String>, cart: Cart, onResumed: () -> Unit) {
        viewModelScope.launch {
            runCatching {
                val picked = cart.items.count { it.lineId in lineIds }
                val reference = if (picked == 0 || picked == cart.items.size) sale.reference
                else ("SPLIT-" + SimpleDateFormat("HHmmss", Locale.US).format(Date())).also {
                    cartRepository.splitCart(sale.reference, lineIds, it)
                }
                cartRepository.recallSale(reference)
            }.onSuccess { onResumed() }.onFailure { error.value = it.message ?: "Could not resume this bill." }
        }
    }

    /** Resumes the held bill with [clientUuid] (tapped in [ToggleSelectionAction]) into the active cart, then runs [onDone]. */
    suspend fun resumeHeldSale(clientUuid: String, onDone: () -> Unit) {
        @Suppress("UNCHECKED_CAST")
        val sale = (items.value as List<HeldSaleEntity>).firstOrNull { it.clientUuid == clientUuid } ?: return
        runCatching { cartRepository.recallSale(sale.reference) }
            .onSuccess { onDone() }.onFailure { error.value = it.message ?: "Could not resume this bill." }
    }
}
